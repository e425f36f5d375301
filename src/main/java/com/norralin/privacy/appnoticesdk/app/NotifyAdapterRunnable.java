/*
 * When run, tells the fragment's adapter that its data set changed so the list redraws.
 */
package com.norralin.privacy.appnoticesdk.app;

class NotifyAdapterRunnable implements Runnable {

  final TrackerListFragment fragment;

  NotifyAdapterRunnable(TrackerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.adapter.notifyDataSetChanged();
  }
}
