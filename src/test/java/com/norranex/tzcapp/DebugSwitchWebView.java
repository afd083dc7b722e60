package com.norranex.tzcapp;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Keeps the value that a page hands to WebView's static debugging switch. */
@Implements(WebView.class)
public class DebugSwitchWebView extends ShadowWebView {
    /**
     * Null until a page calls the switch; static, so it carries across tests in one run.
     */
    static Boolean debugging;

    @Implementation
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        debugging = enabled;
    }
}
