/*
 * Robolectric tests that call showNotice from a plain activity with the packaged sample config,
 * find the dialog fragment by its tag, click its buttons and check what the Recorder saw. Static
 * state outlives each test, so the singleton and a PreferenceStore key are reset first. Idling the
 * main looper after each step lets fragment transactions and clicks finish.
 */
package com.norralin.privacy.appnoticesdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.norralin.privacy.appnoticesdk.R;
import com.norralin.privacy.appnoticesdk.app.TrackerListActivity;
import com.norralin.privacy.appnoticesdk.callbacks.AppNotice_Callback;
import com.norralin.privacy.appnoticesdk.utils.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

/**
 * The notices, from showNotice through their buttons, with the shipped sample config.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

  private ActivityController<Activity> host;
  private final Recorder callback = new Recorder();

  /**
   * Counts onOptionSelected calls and keeps the last arguments; acceptAll stays null until a
   * choice is made, which lets tests tell no call apart from false.
   */
  static class Recorder implements AppNotice_Callback {
    int selected;
    boolean skipped;
    Boolean acceptAll;
    HashMap<Integer, Boolean> data;

    @Override
    public void onOptionSelected(boolean acceptAll, HashMap<Integer, Boolean> trackerHashMap) {
      selected++;
      this.acceptAll = acceptAll;
      data = trackerHashMap;
    }

    @Override
    public void onNoticeSkipped() {
      skipped = true;
    }
  }

  @Before
  public void setUp() {
    AppNoticeManager.instance = null;
    PreferenceStore.remove("appNotice_prefOpenedFromDialog");
    // setup() takes the host through create, start and resume, so it can show dialogs.
    host = Robolectric.buildActivity(Activity.class).setup();
  }

  /**
   * Returns null when showNotice skipped, because then no fragment has that tag.
   */
  private Dialog show(boolean implied) {
    AppNoticeManager.getInstance(host.get()).showNotice(host.get(), implied, callback);
    shadowOf(Looper.getMainLooper()).idle();
    DialogFragment fragment = (DialogFragment) host.get().getFragmentManager().findFragmentByTag("appNotice");
    return fragment == null ? null : fragment.getDialog();
  }

  private void click(Dialog dialog, int id) {
    dialog.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * The callback map expected from the sample config: ids 1 and 2 opted in, id 3 reported off.
   */
  private static HashMap<Integer, Boolean> sampleData() {
    HashMap<Integer, Boolean> data = new HashMap<Integer, Boolean>();
    data.put(1, true);
    data.put(2, true);
    data.put(3, false); // opted in, but opted out at manager level: shown locked off
    return data;
  }

  @Test
  public void explicitAcceptReportsTrackersAndIsNotShownAgain() {
    Dialog dialog = show(false);
    TextView title = dialog.findViewById(R.id.textView_title);
    assertEquals("We value your privacy", title.getText().toString());
    assertEquals(Color.parseColor("#1A237E"), title.getCurrentTextColor());
    assertEquals("Accept all", ((TextView) dialog.findViewById(R.id.accept_button)).getText().toString());

    click(dialog, R.id.accept_button);
    assertEquals(Boolean.TRUE, callback.acceptAll);
    assertEquals(sampleData(), callback.data);
    assertFalse(dialog.isShowing());

    // The accept stored the explicit flag while the config is enabled, so showNotice now skips.
    assertNull(show(false));
    assertTrue(callback.skipped);
  }

  @Test
  public void explicitDeclineAndBackReportDecline() {
    Dialog dialog = show(false);
    click(dialog, R.id.decline_button);
    assertEquals(Boolean.FALSE, callback.acceptAll);
    // A decline reports no tracker map.
    assertNull(callback.data);
    assertFalse(dialog.isShowing());

    // Not accepted, so the notice is shown again.
    dialog = show(false);
    assertTrue(dialog.isShowing());
    // Back counts as a second decline.
    dialog.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, callback.selected);
    assertEquals(Boolean.FALSE, callback.acceptAll);
  }

  @Test
  public void explicitPreferencesOpenTrackerListAndNoticeStaysOnReturn() {
    Dialog dialog = show(false);
    click(dialog, R.id.preferences_button);
    assertEquals(TrackerListActivity.class.getName(),
        shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());

    // Pausing and resuming is the return from the preferences screen: the explicit notice stays
    // up, no callback fires and the key is cleared.
    host.pause().resume();
    assertNull(PreferenceStore.get("appNotice_prefOpenedFromDialog"));
    assertTrue(dialog.isShowing());
    assertEquals(0, callback.selected);
  }

  @Test
  public void impliedCloseAndBackAccept() {
    Dialog dialog = show(true);
    assertEquals("About trackers",
        ((TextView) dialog.findViewById(R.id.textView_title)).getText().toString());
    click(dialog, R.id.close_button);
    // Close on the implied notice is an acceptance with the full tracker map.
    assertEquals(Boolean.TRUE, callback.acceptAll);
    assertEquals(sampleData(), callback.data);
    assertFalse(dialog.isShowing());

    dialog = show(true);
    dialog.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    // Back on the implied notice also accepts.
    assertEquals(2, callback.selected);
    assertEquals(Boolean.TRUE, callback.acceptAll);
  }

  @Test
  public void impliedPreferencesThenReturnAcceptsAndCloses() {
    Dialog dialog = show(true);
    click(dialog, R.id.preferences_button);
    assertEquals(TrackerListActivity.class.getName(),
        shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
    // Opening preferences reports nothing yet.
    assertEquals(0, callback.selected);

    // On the return, the implied notice accepts and closes itself.
    host.pause().resume();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Boolean.TRUE, callback.acceptAll);
    assertEquals(sampleData(), callback.data);
    assertFalse(dialog.isShowing());
  }

  @Test
  public void disabledConfigSkipsTheNotice() throws Exception {
    // Builds the manager straight from JSON, without the raw resource.
    AppNoticeManager.instance =
        new AppNoticeManager(RuntimeEnvironment.getApplication(), "{\"enabled\": false}");
    // Disabled means skipped with no choice reported, even for the explicit notice.
    assertNull(show(false));
    assertTrue(callback.skipped);
    assertEquals(0, callback.selected);
  }
}
