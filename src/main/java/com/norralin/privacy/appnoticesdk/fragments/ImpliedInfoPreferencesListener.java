/*
 * Preferences button of the implied notice. It sets the shared flag first, then opens preferences
 * and logs the event; when the dialog resumes it finds the flag, reports acceptance and dismisses
 * itself.
 */
package com.norralin.privacy.appnoticesdk.fragments;

import android.view.View;

import com.norralin.privacy.appnoticesdk.model.AppNoticeEvent;
import com.norralin.privacy.appnoticesdk.model.AppNoticeManager;
import com.norralin.privacy.appnoticesdk.utils.NoticeUtils;
import com.norralin.privacy.appnoticesdk.utils.PreferenceStore;

class ImpliedInfoPreferencesListener implements View.OnClickListener {

  final ImpliedInfoDialogFragment dialog;

  ImpliedInfoPreferencesListener(ImpliedInfoDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    PreferenceStore.put("appNotice_prefOpenedFromDialog", true);
    NoticeUtils.openPreferences(dialog.getActivity());
    AppNoticeManager.logEvent(AppNoticeEvent.IMPLIED_INFO_PREF);
  }
}
