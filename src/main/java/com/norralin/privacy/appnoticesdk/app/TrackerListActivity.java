/*
 * Hosts the tracker list, warns with a dialog when the config is disabled, and turns a tapped row
 * into a detail screen for that position.
 */
package com.norralin.privacy.appnoticesdk.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.norralin.privacy.appnoticesdk.R;
import com.norralin.privacy.appnoticesdk.model.AppNoticeManager;

/**
 * Lists the config's trackers; a tap opens the tracker's detail.
 */
public class TrackerListActivity extends FragmentActivity implements PositionCallback {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(android.R.id.content, new TrackerListFragment()).commit();
    }
    // The list fragment is still added in this case; the dialog shows over it.
    if (!AppNoticeManager.getInstance(this).isEnabled()) {
      new AlertDialog.Builder(this)
          .setMessage(R.string.norralin_manage_preferences_no_trackers)
          .setPositiveButton(android.R.string.ok, new DismissDialogListener(this))
          .show();
    }
  }

  @Override
  public void onItemSelected(int position) {
    // The position is the index into the manager's full tracker list, hidden trackers included,
    // because the list's adapter shows every tracker.
    Intent intent = new Intent(this, TrackerDetailActivity.class);
    intent.putExtra("item_id", position);
    startActivity(intent);
  }
}
