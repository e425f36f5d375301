package com.norralin.privacy.appnoticesdk.app;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norralin.privacy.appnoticesdk.callbacks.LogoDownload_Callback;

/**
 * Chooses between logo and name once a logo download finishes. The tracker id argument is not
 * used.
 */
class TrackerLogoCallback implements LogoDownload_Callback {

  final TrackerDetailFragment fragment;
  final ImageView logoView;
  final TextView nameView;

  TrackerLogoCallback(TrackerDetailFragment fragment, ImageView logoView, TextView nameView) {
    this.fragment = fragment;
    this.logoView = logoView;
    this.nameView = nameView;
  }

  @Override
  public void onDownloaded(int trackerId) {
    // The view is not laid out yet (it was hidden until now), so the logo's own height decides, as
    // in the fragment: an empty image shows the name.
    Drawable logo = logoView.getDrawable();
    if (logo != null && logo.getIntrinsicHeight() > 0) {
      logoView.setVisibility(View.VISIBLE);
      nameView.setVisibility(View.GONE);
    } else {
      logoView.setVisibility(View.GONE);
      nameView.setVisibility(View.VISIBLE);
      nameView.setText(fragment.tracker.getName());
    }
  }
}
