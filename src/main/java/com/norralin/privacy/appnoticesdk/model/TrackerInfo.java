/*
 * Reads one tracker object with opt* defaults, so a missing id is 0, a missing string is empty and
 * a missing flag is false; only the opt-in flag can change afterwards, and it lives in memory
 * only.
 */
package com.norralin.privacy.appnoticesdk.model;

import android.graphics.Bitmap;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One tracker of the notice config.
 */
public class TrackerInfo {

  /**
   * Downloaded logos by URL, filled by LogoLoader so the logo is not fetched again.
   */
  public final Map<String, Bitmap> logoCache = new HashMap<String, Bitmap>();
  private final int id;
  private final String name;
  private final String description;
  private final String logoUrl;
  private final String learnMoreUrl;
  private final boolean hidden;
  /**
   * Set from the config, then by the detail switch; getCallbackData combines it with the manager's
   * opt-out set.
   */
  private boolean optedIn;

  TrackerInfo(JSONObject json) {
    id = json.optInt("id");
    name = json.optString("name");
    description = json.optString("description");
    // An empty logoUrl makes LogoLoader skip the download.
    logoUrl = json.optString("logoUrl");
    learnMoreUrl = json.optString("learnMoreUrl");
    hidden = json.optBoolean("hidden");
    optedIn = json.optBoolean("optedIn");
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getLogoUrl() {
    return logoUrl;
  }

  public String getLearnMoreUrl() {
    return learnMoreUrl;
  }

  public boolean isHidden() {
    return hidden;
  }

  public boolean isOptedIn() {
    return optedIn;
  }

  public void setOptedIn(boolean optedIn) {
    this.optedIn = optedIn;
  }

  /**
   * The tracker list shows this text for each row.
   */
  @Override
  public String toString() {
    return name;
  }
}
