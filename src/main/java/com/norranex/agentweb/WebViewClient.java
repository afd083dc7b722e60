package com.norranex.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * Loads http and https links in place and hands any other scheme to the app that opens it.
 */
public class WebViewClient extends android.webkit.WebViewClient {
    /**
     * Set by AgentWeb.setUp; open and the dialog both need it to be non-null.
     */
    Activity mActivity;
    DefaultWebClient.OpenOtherPageWays mOpenOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        // Only these two load in place; a null scheme also goes the other-app way.
        if ("http".equals(scheme) || "https".equals(scheme)) {
            // false lets the WebView load the link itself.
            return false;
        }
        if (mOpenOtherPageWays == DefaultWebClient.OpenOtherPageWays.DERECT) {
            open(uri);
        } else {
            // The link stays unopened until the user taps the positive button; cancelling does
            // nothing.
            new AlertDialog.Builder(mActivity)
                    .setMessage("是否打开其他应用？")
                    .setPositiveButton("打开", (dialog, which) -> open(uri))
                    .setNegativeButton("取消", null)
                    .show();
        }
        // The WebView never loads other schemes, whether or not an app opens them.
        return true;
    }

    private void open(Uri uri) {
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException ignored) {
            // No app here opens this scheme; the page stays as it is.
        }
    }
}
