/*
 * Shows a tracker logo from the given cache, or starts a worker thread to fetch it; each download
 * task reads the loader's context, cache and callback back from it.
 */
package com.norralin.privacy.appnoticesdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.norralin.privacy.appnoticesdk.callbacks.LogoDownload_Callback;

import java.util.Map;

/**
 * Sets a tracker logo on a view: a cached one at once, else one downloaded off the UI thread.
 */
public class LogoLoader {

  final Context context;
  final Map<String, Bitmap> logoCache;
  final LogoDownload_Callback callback;

  public LogoLoader(Context context, Map<String, Bitmap> logoCache, LogoDownload_Callback callback) {
    this.context = context;
    this.logoCache = logoCache;
    this.callback = callback;
  }

  /**
   * Without a URL, or when the download fails, the view stays empty.
   */
  public void load(String url, ImageView view) {
    Bitmap logo = logoCache.get(url);
    if (logo != null) {
      view.setImageBitmap(logo);
    } else if (NoticeUtils.isNotEmpty(url)) {
      // Each call starts its own thread, so two loads of the same uncached URL before the first
      // finishes both download it; the cache helps only once a posted result has run.
      new Thread(new LogoDownloadRunnable(this, url, view)).start();
    }
  }
}
