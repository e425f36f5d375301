/*
 * Copies the detail screen's switch state into the fragment's tracker object; nothing is written
 * to SharedPreferences here, and getCallbackData reads the changed value later.
 */
package com.norralin.privacy.appnoticesdk.app;

import android.widget.CompoundButton;

/**
 * Sets the tracker's opt-in from the detail switch.
 */
class OptInSwitchListener implements CompoundButton.OnCheckedChangeListener {

  final TrackerDetailFragment fragment;

  OptInSwitchListener(TrackerDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    fragment.tracker.setOptedIn(isChecked);
  }
}
