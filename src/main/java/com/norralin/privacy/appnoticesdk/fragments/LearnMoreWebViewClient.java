/*
 * Keeps link navigation inside the learn-more WebView by loading each requested URL in that same
 * view.
 */
package com.norralin.privacy.appnoticesdk.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LearnMoreWebViewClient extends WebViewClient {

  final LearnMoreFragment fragment;

  LearnMoreWebViewClient(LearnMoreFragment fragment) {
    this.fragment = fragment;
  }

  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.loadUrl(url);
    return false;
  }
}
