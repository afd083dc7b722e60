package com.norranex.agentweb;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * The pages' chrome client; it moves the default indicator with the page's loading progress.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
    /**
     * Stays null unless useDefaultIndicator was called; AgentWeb sets it.
     */
    ProgressBar mIndicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mIndicator != null) {
            mIndicator.setProgress(newProgress);
            // The bar hides only at 100, when loading has finished.
            mIndicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
    }
}
