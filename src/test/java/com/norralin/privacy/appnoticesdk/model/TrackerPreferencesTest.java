/*
 * Robolectric tests for the preference screens: the list built from the packaged config, the
 * detail screen for a given position, its learn-more page, and a logo download through a local
 * HTTP server. Each test clears the singleton so it reloads the config, or installs a manager
 * built from inline JSON. Screens are built directly from intents, so the tests check the intents
 * the code starts instead of following them.
 */
package com.norralin.privacy.appnoticesdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.norralin.privacy.appnoticesdk.R;
import com.norralin.privacy.appnoticesdk.app.TrackerDetailActivity;
import com.norralin.privacy.appnoticesdk.app.TrackerListActivity;
import com.norralin.privacy.appnoticesdk.utils.NoticeUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * The tracker preferences: list, detail, learn-more page and logo.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerPreferencesTest {

  @Before
  public void setUp() {
    AppNoticeManager.instance = null;
  }

  /**
   * Starts a detail screen for a list position the way TrackerListActivity does, through the
   * item_id extra.
   */
  private static TrackerDetailActivity detail(int position) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackerDetailActivity.class);
    return Robolectric.buildActivity(TrackerDetailActivity.class, intent.putExtra("item_id", position))
        .setup().get();
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  @Test
  public void listShowsTrackersByNameAndOpensDetail() {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    NoticeUtils.openPreferences(host);
    // Builds the list from the intent that openPreferences started, since Robolectric records
    // started activities instead of launching them.
    TrackerListActivity list = Robolectric.buildActivity(TrackerListActivity.class,
        shadowOf(host).getNextStartedActivity()).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    ListView listView = ((ListFragment) list.getSupportFragmentManager()
        .findFragmentById(android.R.id.content)).getListView();
    // The sample config has three trackers, all listed; the one at index 1 is hidden on the detail
    // screen yet still shows here.
    assertEquals(3, listView.getAdapter().getCount());
    assertEquals("Sample Crash Reports", listView.getAdapter().getItem(1).toString());

    // Position 2 becomes the item_id extra unchanged.
    listView.performItemClick(null, 2, 2);
    Intent started = shadowOf(list).getNextStartedActivity();
    assertEquals(TrackerDetailActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(2, started.getIntExtra("item_id", -1));
  }

  @Test
  public void disabledPreferencesShowNoTrackerInformation() throws Exception {
    // A disabled config with no trackers.
    AppNoticeManager.instance =
        new AppNoticeManager(RuntimeEnvironment.getApplication(), "{\"enabled\": false}");
    Robolectric.buildActivity(TrackerListActivity.class).setup();
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    assertEquals("No tracker information is available.", shadowOf(dialog).getMessage().toString());

    // OK dismisses the warning.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(dialog.isShowing());

    // With no trackers, the detail and learn-more screens still open and the web view loads
    // nothing.
    TrackerDetailActivity activity = detail(0);
    activity.showLearnMore(null);
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf((WebView) activity.findViewById(R.id.learnmore_webview)).getLastLoadedUrl());
  }

  @Test
  public void detailShowsTrackerAndSwitchSetsOptIn() {
    TrackerDetailActivity activity = detail(0);
    assertEquals("Tracker", activity.getTitle().toString());
    assertEquals("Sample Analytics", text(activity, R.id.textView_TrackerName));
    // The logo view stays gone while no logo has been set.
    assertEquals(View.GONE, activity.findViewById(R.id.imageView_trackerLogo).getVisibility());
    assertEquals("Counts screen views.", text(activity, R.id.textView_trackerDescription));
    assertEquals("https://www.example.com/analytics", text(activity, R.id.textView_learn_more_url));

    // The switch starts from the config's optedIn; one click turns it off, and getCallbackData for
    // id 1 then reports false.
    Switch optIn = activity.findViewById(R.id.opt_in_out_switch);
    assertTrue(optIn.isChecked());
    optIn.performClick();
    assertFalse(AppNoticeManager.getInstance(activity).getCallbackData(true).get(1));
  }

  @Test
  public void detailHidesSwitchOfHiddenTrackerAndLocksManagerOptOut() {
    TrackerDetailActivity hidden = detail(1);
    // A hidden tracker's switch is invisible but keeps its space.
    assertEquals(View.INVISIBLE, hidden.findViewById(R.id.opt_in_out_switch).getVisibility());
    // Without a learn-more URL, the detail shows a message and hides the URL view.
    assertEquals("No learn-more page was provided.", text(hidden, R.id.textView_learn_more));
    assertEquals(View.GONE, hidden.findViewById(R.id.textView_learn_more_url).getVisibility());

    // Position 2 is opted out at manager level, so its switch is off and disabled.
    Switch locked = detail(2).findViewById(R.id.opt_in_out_switch);
    assertFalse(locked.isChecked());
    assertFalse(locked.isEnabled());
    // The lock applies only on screen and in getCallbackData; the stored opt-in flag stays true.
    assertTrue(AppNoticeManager.getInstance(hidden).getTracker(2).isOptedIn());
  }

  @Test
  public void learnMoreLoadsTheUrlAndBackReturnsToDetail() {
    TrackerDetailActivity activity = detail(2);
    // The URL text's click reaches showLearnMore, which replaces the detail with the learn-more
    // fragment.
    activity.findViewById(R.id.textView_learn_more_url).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    WebView webView = activity.findViewById(R.id.learnmore_webview);
    assertEquals("https://www.example.com/ads", shadowOf(webView).getLastLoadedUrl());
    assertEquals("Learn more", activity.getTitle().toString());

    // Back pops that transaction, and the detail screen returns with its title.
    activity.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Tracker", activity.getTitle().toString());
    assertEquals("Sample Ads", text(activity, R.id.textView_TrackerName));
  }

  @Test
  public void logoIsDownloadedOnceThenShownFromCache() throws Exception {
    // A 4 by 3 PNG served from a loopback server on a free port; each request is counted.
    BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(image, "png", png);
    final AtomicInteger downloads = new AtomicInteger();
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/logo.png", exchange -> {
      downloads.incrementAndGet();
      exchange.sendResponseHeaders(200, png.size());
      exchange.getResponseBody().write(png.toByteArray());
      exchange.close();
    });
    server.start();
    try {
      // A one-tracker config whose logoUrl points at the server.
      AppNoticeManager.instance = new AppNoticeManager(RuntimeEnvironment.getApplication(),
          "{\"enabled\": true, \"trackers\": [{\"id\": 7, \"name\": \"Logo Co\", \"logoUrl\": \"http://"
              + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort()
              + "/logo.png\"}]}");
      TrackerDetailActivity activity = detail(0);
      ImageView logo = activity.findViewById(R.id.imageView_trackerLogo);
      // The download runs on its own thread; polling up to 250 times at 20 ms, about 5 seconds,
      // and idling the main looper each time lets the posted result run.
      for (int i = 0; i < 250 && logo.getVisibility() != View.VISIBLE; i++) {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
      }
      assertEquals(View.VISIBLE, logo.getVisibility());
      // A shown logo hides the name text.
      assertEquals(View.GONE, activity.findViewById(R.id.textView_TrackerName).getVisibility());
      // An intrinsic width of 4 shows the served image was decoded.
      assertEquals(4, logo.getDrawable().getIntrinsicWidth());

      // A second detail for the same tracker uses the same manager and so the logo cache on its
      // TrackerInfo: the logo shows at once and the server still counts one request.
      logo = detail(0).findViewById(R.id.imageView_trackerLogo);
      assertEquals(View.VISIBLE, logo.getVisibility());
      assertEquals(1, downloads.get());
    } finally {
      server.stop(0);
    }
  }
}
