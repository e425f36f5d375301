/*
 * Close button of the implied notice: reports acceptance with the manager's callback data when a
 * callback is set, then dismisses the dialog.
 */
package com.norralin.privacy.appnoticesdk.fragments;

import android.view.View;

class ImpliedInfoCloseListener implements View.OnClickListener {

  final ImpliedInfoDialogFragment dialog;

  ImpliedInfoCloseListener(ImpliedInfoDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (dialog.callback != null) {
      dialog.callback.onOptionSelected(true, dialog.manager.getCallbackData(true));
    }
    dialog.dismiss();
  }
}
