/*
 * Static holder for the SharedPreferences that write uses; write throws NullPointerException until
 * an AppNoticeManager has been constructed, and apply updates memory at once but saves to disk in
 * the background.
 */
package com.norralin.privacy.appnoticesdk.utils;

import android.content.SharedPreferences;

/**
 * Persists the notice's choices in the SDK's SharedPreferences, which AppNoticeManager sets.
 */
public final class PreferenceWriter {

  private static SharedPreferences preferences;

  private PreferenceWriter() {
  }

  public static void setPreferences(SharedPreferences sdkPreferences) {
    preferences = sdkPreferences;
  }

  public static void write(String key, boolean value) {
    preferences.edit().putBoolean(key, value).apply();
  }
}
