/*
 * Hosts the detail fragment for the tracker at the intent's list position, and swaps in the
 * learn-more fragment on a back-stack entry; both fragments get the same position as their
 * argument.
 */
package com.norralin.privacy.appnoticesdk.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norralin.privacy.appnoticesdk.fragments.LearnMoreFragment;

/**
 * Shows one tracker, the intent's "item_id", and on request its learn-more page.
 */
public class TrackerDetailActivity extends FragmentActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs only on first creation: after a restore the fragment manager brings the fragment back
    // itself, and adding another would stack two.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(android.R.id.content, withItemId(new TrackerDetailFragment())).commit();
    }
  }

  public void setScreenTitle(int titleId) {
    setTitle(titleId);
  }

  /**
   * The learn-more URL's onClick in the detail layout; back returns to the detail.
   */
  public void showLearnMore(View view) {
    getSupportFragmentManager().beginTransaction()
        .replace(android.R.id.content, withItemId(new LearnMoreFragment()))
        .addToBackStack(null).commit();
  }

  /**
   * A missing extra gives position 0, the first tracker.
   */
  private Fragment withItemId(Fragment fragment) {
    Bundle arguments = new Bundle();
    arguments.putInt("item_id", getIntent().getIntExtra("item_id", 0));
    fragment.setArguments(arguments);
    return fragment;
  }
}
