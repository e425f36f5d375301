/*
 * Shows one tracker's logo or name, its description, its learn-more link and an opt-in switch.
 * onCreate looks up the tracker from the "item_id" argument, but only when the manager is enabled,
 * and onCreateView fills every view from it; when the tracker is null the layout stays as
 * inflated. The logo loader gets a TrackerLogoCallback so the choice between logo and name is made
 * again when a download finishes, and the switch gets an OptInSwitchListener that holds this
 * fragment. onResume sets the title on the host, which must be a TrackerDetailActivity or the cast
 * throws.
 */
package com.norralin.privacy.appnoticesdk.app;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.norralin.privacy.appnoticesdk.R;
import com.norralin.privacy.appnoticesdk.model.AppNoticeManager;
import com.norralin.privacy.appnoticesdk.model.TrackerInfo;
import com.norralin.privacy.appnoticesdk.utils.LogoLoader;
import com.norralin.privacy.appnoticesdk.utils.NoticeUtils;

/**
 * Shows the details of a single tracker.
 */
public class TrackerDetailFragment extends Fragment {

  private AppNoticeManager manager;
  /**
   * Package-visible so TrackerLogoCallback can read the name; stays null when the manager is
   * disabled.
   */
  TrackerInfo tracker;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    manager = AppNoticeManager.getInstance(getActivity());
    if (manager.isEnabled()) {
      // Id 0 is looked up when the fragment has no arguments bundle.
      int itemId = 0;
      Bundle arguments = getArguments();
      if (arguments != null) {
        itemId = arguments.getInt("item_id");
      }
      tracker = manager.getTracker(itemId);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
              Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.norralin_fragment_tracker_detail, container, false);

    ImageView imageView = view.findViewById(R.id.imageView_trackerLogo);
    TextView textView = view.findViewById(R.id.textView_TrackerName);

    if (tracker != null) {
      LogoLoader logoLoader = new LogoLoader(getActivity(), tracker.logoCache, new TrackerLogoCallback(this, imageView, textView));
      logoLoader.load(tracker.getLogoUrl(), imageView);

      // Checks right after load whether a usable logo is shown: no drawable yet, or one with zero
      // or negative height, shows the name text instead.
      Drawable imageDrawable = imageView.getDrawable();
      if (imageDrawable == null || imageDrawable.getIntrinsicHeight() <= 0) {
        imageView.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        textView.setText(tracker.getName());
      } else {
        imageView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
      }

      Switch optInOutSwitch = view.findViewById(R.id.opt_in_out_switch);
      if (tracker.isHidden()) {
        // INVISIBLE keeps the switch's space in the layout while hiding it from the user.
        optInOutSwitch.setVisibility(View.INVISIBLE);
      } else {
        optInOutSwitch.setVisibility(View.VISIBLE);
        // A manager-level opt-out overrides the tracker's own flag and locks the switch off.
        if (manager.isOptedOut(tracker.getId())) {
          optInOutSwitch.setChecked(false);
          optInOutSwitch.setEnabled(false);
        } else {
          optInOutSwitch.setChecked(tracker.isOptedIn());
          optInOutSwitch.setEnabled(true);
        }
      }
      // Registered after the state is set, so only the user's toggles change the tracker.
      optInOutSwitch.setOnCheckedChangeListener(new OptInSwitchListener(this));

      // The name TextView variable is reused here for the description view.
      textView = view.findViewById(R.id.textView_trackerDescription);
      textView.setText(tracker.getDescription());

      TextView defaultLabel = view.findViewById(R.id.textView_learn_more);
      TextView learnMoreUrl = view.findViewById(R.id.textView_learn_more_url);
      String learnMore = tracker.getLearnMoreUrl();
      // Without a URL, the label text becomes a not-provided message and the URL view is removed
      // from the layout.
      if (NoticeUtils.isNotEmpty(learnMore)) {
        learnMoreUrl.setVisibility(View.VISIBLE);
        learnMoreUrl.setText(learnMore);
      } else {
        defaultLabel.setText(R.string.norralin_manage_preferences_detail_learnmore_not_provided);
        learnMoreUrl.setVisibility(View.GONE);
      }

    }
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    ((TrackerDetailActivity) getActivity()).setScreenTitle(R.string.norralin_tracker_detail_title);
  }
}
