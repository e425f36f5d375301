/*
 * A static map guarded by the class lock, so calls from any thread see each other's writes; values
 * are lost when the process ends.
 */
package com.norralin.privacy.appnoticesdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory values shared between the notice's parts for the life of the process.
 */
public final class PreferenceStore {

  private static final Map<String, Object> values = new HashMap<String, Object>();

  private PreferenceStore() {
  }

  public static synchronized Object get(String key) {
    return values.get(key);
  }

  public static synchronized Object getOrDefault(String key, Object defaultValue) {
    // Checks the key, not the value: a key stored with null returns null here, not the default.
    return values.containsKey(key) ? values.get(key) : defaultValue;
  }

  public static synchronized void put(String key, Object value) {
    values.put(key, value);
  }

  public static synchronized void remove(String key) {
    values.remove(key);
  }
}
