/*
 * Loads one process-wide config from a raw JSON resource, turns its trackers and manager-level
 * opt-outs into objects, and answers every screen's questions about the notice from them.
 * getInstance must run before anything else: the constructor also hands the SDK's
 * SharedPreferences to PreferenceWriter. showNotice checks the enabled flag and a stored explicit
 * acceptance, then puts the callback in PreferenceStore before showing a dialog fragment. The
 * style getters read the config on each call, so only the tracker list and the opt-out set are
 * parsed up front.
 */
package com.norralin.privacy.appnoticesdk.model;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.norralin.privacy.appnoticesdk.R;
import com.norralin.privacy.appnoticesdk.callbacks.AppNotice_Callback;
import com.norralin.privacy.appnoticesdk.fragments.ExplicitInfoDialogFragment;
import com.norralin.privacy.appnoticesdk.fragments.ImpliedInfoDialogFragment;
import com.norralin.privacy.appnoticesdk.utils.PreferenceStore;
import com.norralin.privacy.appnoticesdk.utils.PreferenceWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

/**
 * Holds the notice config (res/raw/norralin_notice.json, which the host app replaces with its
 * own) and shows the notice.
 */
public class AppNoticeManager {

  private static final String TAG = "AppNoticeManager";
  /**
   * Package-private and not final, so tests can replace or clear it; getInstance builds it once
   * and then always returns the same object.
   */
  static AppNoticeManager instance;

  private final SharedPreferences preferences;
  private final JSONObject config;
  private final List<TrackerInfo> trackers = new ArrayList<TrackerInfo>();
  /**
   * Tracker ids from the config's optedOut array; these override a tracker's own opt-in wherever
   * isOptedOut or getCallbackData is used.
   */
  private final Set<Integer> optedOut = new HashSet<Integer>();

  AppNoticeManager(Context context, String json) throws JSONException {
    preferences = context.getSharedPreferences("norralin_appnotice", Context.MODE_PRIVATE);
    PreferenceWriter.setPreferences(preferences);
    config = new JSONObject(json);
    JSONArray array = config.optJSONArray("trackers");
    // A missing trackers array leaves the list empty; an element that is not an object throws
    // JSONException, which getInstance turns into IllegalStateException.
    for (int i = 0; array != null && i < array.length(); i++) {
      trackers.add(new TrackerInfo(array.getJSONObject(i)));
    }
    array = config.optJSONArray("optedOut");
    for (int i = 0; array != null && i < array.length(); i++) {
      optedOut.add(array.getInt(i));
    }
  }

  public static synchronized AppNoticeManager getInstance(Context context) {
    if (instance == null) {
      // The start-of-input delimiter makes next() return the whole resource as one string; an
      // empty resource makes next() throw NoSuchElementException.
      Scanner scanner = new Scanner(
          context.getResources().openRawResource(R.raw.norralin_notice), "UTF-8").useDelimiter("\\A");
      try {
        // The application context is kept, so the singleton does not hold the calling activity.
        instance = new AppNoticeManager(context.getApplicationContext(), scanner.next());
      } catch (JSONException e) {
        throw new IllegalStateException("Invalid norralin_notice.json", e);
      } finally {
        scanner.close();
      }
    }
    return instance;
  }

  /**
   * Shows the implied or explicit notice, whose buttons report to the callback. A disabled config,
   * or an explicit notice accepted before, shows nothing and calls callback.onNoticeSkipped().
   */
  public void showNotice(Activity activity, boolean implied, AppNotice_Callback callback) {
    // A config without enabled counts as disabled, because optBoolean defaults to false; once the
    // explicit acceptance flag is stored, implied notices are skipped too.
    if (!isEnabled() || preferences.getBoolean("explicit_accepted", false)) {
      callback.onNoticeSkipped();
      return;
    }
    // The callback is not a fragment argument but is handed over through PreferenceStore, and a
    // later showNotice replaces it.
    PreferenceStore.put("appNotice_callback", callback);
    DialogFragment dialog = implied ? ImpliedInfoDialogFragment.newInstance(0)
        : ExplicitInfoDialogFragment.newInstance(0);
    dialog.show(activity.getFragmentManager(), "appNotice");
  }

  public static void logEvent(AppNoticeEvent event) {
    Log.i(TAG, "Notice event: " + event);
  }

  public boolean isEnabled() {
    return config.optBoolean("enabled");
  }

  public List<TrackerInfo> getTrackers() {
    return trackers;
  }

  public TrackerInfo getTracker(int position) {
    // Position is a list index, not a tracker id; an index outside the list throws
    // IndexOutOfBoundsException.
    return trackers.get(position);
  }

  /**
   * True when the config opts the tracker out at manager level, which locks its switch off.
   */
  public boolean isOptedOut(int trackerId) {
    return optedOut.contains(trackerId);
  }

  /**
   * Each tracker id with its opt-in state as the preferences show it.
   *
   * @param accepted whether the notice was accepted; every caller reports an acceptance
   */
  public HashMap<Integer, Boolean> getCallbackData(boolean accepted) {
    HashMap<Integer, Boolean> data = new HashMap<Integer, Boolean>();
    for (TrackerInfo tracker : trackers) {
      // Manager-level opt-out wins: a tracker with optedIn true whose id is in optedOut reports
      // false, as id 3 does in the sample data. The value comes from the in-memory TrackerInfo, so
      // a switch change shows up here at once.
      data.put(tracker.getId(), !isOptedOut(tracker.getId()) && tracker.isOptedIn());
    }
    return data;
  }

  /**
   * The alpha of the notice; 1 (opaque, not applied) where the config has none.
   */
  public float getAlpha() {
    // optDouble also falls back to 1 when the value cannot be read as a number.
    return (float) config.optDouble("alpha", 1);
  }

  // The style values below are null where the config has none, and the dialogs then keep the
  // layout's own.

  public String getExplicitTitle() {
    return config.optString("explicitTitle", null);
  }

  public String getExplicitMessage() {
    return config.optString("explicitMessage", null);
  }

  public String getImpliedTitle() {
    return config.optString("impliedTitle", null);
  }

  public String getImpliedMessage() {
    return config.optString("impliedMessage", null);
  }

  public String getExplicitBackgroundColor() {
    return config.optString("explicitBackgroundColor", null);
  }

  public String getImpliedBackgroundColor() {
    return config.optString("impliedBackgroundColor", null);
  }

  public String getExplicitTitleColor() {
    return config.optString("explicitTitleColor", null);
  }

  public String getImpliedTitleColor() {
    return config.optString("impliedTitleColor", null);
  }

  public String getMessageColor() {
    return config.optString("messageColor", null);
  }

  public String getButtonColor() {
    return config.optString("buttonColor", null);
  }

  public String getButtonTextColor() {
    return config.optString("buttonTextColor", null);
  }

  public String getDeclineButtonColor() {
    return config.optString("declineButtonColor", null);
  }

  public String getDeclineTextColor() {
    return config.optString("declineTextColor", null);
  }

  public String getPreferencesText() {
    return config.optString("preferencesText", null);
  }

  public String getAcceptText() {
    return config.optString("acceptText", null);
  }

  public String getDeclineText() {
    return config.optString("declineText", null);
  }

  public String getCloseText() {
    return config.optString("closeText", null);
  }
}
