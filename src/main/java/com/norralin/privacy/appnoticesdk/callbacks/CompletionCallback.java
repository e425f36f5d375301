/*
 * Callback with no arguments, invoked when an operation has completed.
 */
package com.norralin.privacy.appnoticesdk.callbacks;

public interface CompletionCallback {

  public void onComplete();
}
