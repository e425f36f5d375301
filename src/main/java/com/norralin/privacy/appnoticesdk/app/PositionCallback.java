/*
 * Callback that receives the integer position of a selected item.
 */
package com.norralin.privacy.appnoticesdk.app;

public interface PositionCallback {
  public void onItemSelected(int position);
}
