/*
 * Lists every tracker of the manager, using each one's toString as the row text, and forwards a
 * tapped position to the attached activity through PositionCallback; each resume refreshes the
 * rows.
 */
package com.norralin.privacy.appnoticesdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norralin.privacy.appnoticesdk.model.AppNoticeManager;
import com.norralin.privacy.appnoticesdk.model.TrackerInfo;

/**
 * Shows the trackers by name and reports a tapped row to its activity.
 */
public class TrackerListFragment extends ListFragment {

  ArrayAdapter<TrackerInfo> adapter;
  private PositionCallback callback = new NoOpPositionListener();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The adapter is built from the manager's own tracker list, so opt-in changes made on the
    // detail screen land in the same objects the rows show.
    adapter = new ArrayAdapter<TrackerInfo>(getActivity(), android.R.layout.simple_list_item_1,
        AppNoticeManager.getInstance(getActivity()).getTrackers());
    setListAdapter(adapter);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The cast throws ClassCastException if the host activity does not implement PositionCallback.
    callback = (PositionCallback) activity;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Drops the reference to the detached activity.
    callback = new NoOpPositionListener();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Shows the changes made in the detail screen.
    getListView().post(new NotifyAdapterRunnable(this));
  }

  @Override
  public void onListItemClick(ListView listView, View view, int position, long id) {
    callback.onItemSelected(position);
  }
}
