/*
 * Small helpers: a null-or-empty string test used before logo downloads, and an entry point that
 * starts the tracker list with no extras.
 */
package com.norralin.privacy.appnoticesdk.utils;

import android.app.Activity;
import android.content.Intent;

import com.norralin.privacy.appnoticesdk.app.TrackerListActivity;

public final class NoticeUtils {

  private NoticeUtils() {
  }

  public static boolean isNotEmpty(String text) {
    return text != null && text.length() > 0;
  }

  /**
   * Opens the tracker preferences; a host app may call this itself.
   */
  public static void openPreferences(Activity activity) {
    activity.startActivity(new Intent(activity, TrackerListActivity.class));
  }
}
