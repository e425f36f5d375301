/*
 * Handles the preferences button of the explicit notice. It marks in PreferenceStore that
 * preferences were opened from a dialog, logs the event and opens the preferences screen, leaving
 * the dialog open; the dialog's onResume later clears the flag.
 */
package com.norralin.privacy.appnoticesdk.fragments;

import android.view.View;

import com.norralin.privacy.appnoticesdk.model.AppNoticeEvent;
import com.norralin.privacy.appnoticesdk.model.AppNoticeManager;
import com.norralin.privacy.appnoticesdk.utils.NoticeUtils;
import com.norralin.privacy.appnoticesdk.utils.PreferenceStore;

class ExplicitInfoPreferencesListener implements View.OnClickListener {

  final ExplicitInfoDialogFragment dialog;

  ExplicitInfoPreferencesListener(ExplicitInfoDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    PreferenceStore.put("appNotice_prefOpenedFromDialog", true);
    AppNoticeManager.logEvent(AppNoticeEvent.EXPLICIT_INFO_PREF);
    NoticeUtils.openPreferences(dialog.getActivity());
  }
}
