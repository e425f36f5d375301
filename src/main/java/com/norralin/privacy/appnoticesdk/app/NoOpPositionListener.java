package com.norralin.privacy.appnoticesdk.app;

/**
 * Listener that ignores every selection.
 */
final class NoOpPositionListener implements PositionCallback {

  /**
   * Does nothing, so callers can invoke it without a null check.
   */
  @Override
  public void onItemSelected(int position) {

  }
}
