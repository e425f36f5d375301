/*
 * One object runs twice: first on a worker thread, where a null logo means the download has not
 * happened yet, then posted to the main looper, where the decoded logo takes the other branch. The
 * cache, the view and the callback are touched only in that second run, on the main thread.
 */
package com.norralin.privacy.appnoticesdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a logo on a background thread, then runs again on the UI thread to cache it, set it
 * on the view and tell the loader's callback.
 */
class LogoDownloadRunnable implements Runnable {

  final LogoLoader loader;
  final String url;
  final ImageView view;
  Bitmap logo;

  LogoDownloadRunnable(LogoLoader loader, String url, ImageView view) {
    this.loader = loader;
    this.url = url;
    this.view = view;
  }

  @Override
  public void run() {
    if (logo == null) {
      try (InputStream in = new URL(url).openStream()) {
        logo = BitmapFactory.decodeStream(in);
      } catch (IOException e) {
        Log.w("LogoLoader", "Logo download failed: " + url, e);
      }
      if (logo != null) {
        new Handler(loader.context.getMainLooper()).post(this);
      }
    } else {
      loader.logoCache.put(url, logo);
      view.setImageBitmap(logo);
      // The loader is not told which tracker the logo is for; the callback does not use the id.
      loader.callback.onDownloaded(0);
    }
  }
}
