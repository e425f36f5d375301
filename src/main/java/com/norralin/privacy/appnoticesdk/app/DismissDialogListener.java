/*
 * Dismisses the dialog it is attached to on any button click, whichever button was pressed.
 */
package com.norralin.privacy.appnoticesdk.app;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

  final TrackerListActivity activity;

  DismissDialogListener(TrackerListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
