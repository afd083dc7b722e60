/*
 * Gives access to the WebView an AgentWeb built, for saving its state.
 */
package com.norranex.agentweb;

import android.webkit.WebView;

public interface WebCreator {
    WebView getWebView();
}
