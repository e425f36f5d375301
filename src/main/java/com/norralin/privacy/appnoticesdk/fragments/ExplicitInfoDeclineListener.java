package com.norralin.privacy.appnoticesdk.fragments;

import android.view.View;

import com.norralin.privacy.appnoticesdk.model.AppNoticeEvent;
import com.norralin.privacy.appnoticesdk.model.AppNoticeManager;

class ExplicitInfoDeclineListener implements View.OnClickListener {

  final ExplicitInfoDialogFragment dialog;

  ExplicitInfoDeclineListener(ExplicitInfoDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    AppNoticeManager.logEvent(AppNoticeEvent.EXPLICIT_INFO_DECLINE);
    // Reports a decline with null data. This is skipped when no callback is set or the activity is
    // finishing. The dialog is then dismissed, as on accept.
    if ((dialog.callback != null) && !dialog.getActivity().isFinishing()) {
      dialog.callback.onOptionSelected(false, null);
    }
    dialog.dismiss();
  }
}
