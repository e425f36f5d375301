/*
 * Shows a tracker's learn-more page in a WebView. onCreate looks up the tracker from the "item_id"
 * argument only when the manager is enabled, and onCreateView installs a LearnMoreWebViewClient
 * and loads the tracker's URL. onResume sets the title on the host, which must be a
 * TrackerDetailActivity or the cast throws.
 */
package com.norralin.privacy.appnoticesdk.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norralin.privacy.appnoticesdk.R;
import com.norralin.privacy.appnoticesdk.app.TrackerDetailActivity;
import com.norralin.privacy.appnoticesdk.model.AppNoticeManager;
import com.norralin.privacy.appnoticesdk.model.TrackerInfo;

public class LearnMoreFragment extends Fragment {

  private TrackerInfo tracker;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppNoticeManager manager = AppNoticeManager.getInstance(getActivity());
    if (manager.isEnabled()) {
      // getArguments is not checked for null, so this fragment must be created with an arguments
      // bundle, unlike TrackerDetailFragment, which falls back to id 0.
      int itemId = getArguments().getInt("item_id");
      tracker = manager.getTracker(itemId);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
              Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.norralin_fragment_learn_more, container, false);
    WebView webView = view.findViewById(R.id.learnmore_webview);
    webView.setWebViewClient(new LearnMoreWebViewClient(this));
    // Tracker stays null when the manager is disabled, and the page then stays empty.
    if (tracker != null) {
      webView.loadUrl(tracker.getLearnMoreUrl());
    }
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    ((TrackerDetailActivity) getActivity()).setScreenTitle(R.string.norralin_tracker_learnmore_title);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }
}
