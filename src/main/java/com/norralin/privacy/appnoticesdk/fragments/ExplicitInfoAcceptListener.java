/*
 * Handles the accept button of the explicit notice. It logs the accept event, stores the accepted
 * flag and reports acceptance with the manager's callback data, skipping the report when there is
 * no callback or the activity is finishing. It then always dismisses the dialog.
 */
package com.norralin.privacy.appnoticesdk.fragments;

import android.view.View;

import com.norralin.privacy.appnoticesdk.model.AppNoticeEvent;
import com.norralin.privacy.appnoticesdk.model.AppNoticeManager;
import com.norralin.privacy.appnoticesdk.utils.PreferenceWriter;

class ExplicitInfoAcceptListener implements View.OnClickListener {

  final ExplicitInfoDialogFragment dialog;

  ExplicitInfoAcceptListener(ExplicitInfoDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    AppNoticeManager.logEvent(AppNoticeEvent.EXPLICIT_INFO_ACCEPT);
    PreferenceWriter.write("explicit_accepted", true);
    if ((dialog.callback != null) && !dialog.getActivity().isFinishing()) {
      dialog.callback.onOptionSelected(true, dialog.manager.getCallbackData(true));
    }
    dialog.dismiss();
  }
}
