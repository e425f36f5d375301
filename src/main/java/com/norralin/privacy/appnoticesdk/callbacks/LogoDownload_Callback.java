/*
 * Called on the main thread once a downloaded logo is cached and set.
 */
package com.norralin.privacy.appnoticesdk.callbacks;

/**
 * Signals that a tracker logo was downloaded and set on its view.
 */
public interface LogoDownload_Callback {

  public void onDownloaded(int trackerId);
}
