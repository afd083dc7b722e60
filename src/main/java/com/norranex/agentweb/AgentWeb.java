/*
 * Builds one web page container from Builder settings: createAgentWeb makes a WebView with
 * JavaScript on, installs the two clients and the admitted bridges, wraps the view in a
 * FrameLayout with an optional top progress bar, and adds that frame to the given parent.
 * Afterwards go loads a URL with the headers registered for exactly that string. The objects from
 * getWebCreator, getWebLifeCycle and getJsAccessEntrace all act on the same WebView.
 */
package com.norranex.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The web container of the app's pages: one WebView with JavaScript on, in the parent that the
 * activity gives, with its clients, page bridges and extra request headers.
 */
public class AgentWeb {
    public enum SecurityType {
        /** Admits only bridge objects that have @JavascriptInterface methods. */
        DEFAULT_CHECK
    }

    private final WebView mWebView;
    /**
     * The builder's own map, not a copy, keyed by URL and then by header name.
     */
    private final Map<String, Map<String, String>> mHeaders;

    private AgentWeb(Builder builder) {
        Activity activity = builder.mActivity;
        mWebView = new WebView(activity);
        mHeaders = builder.mHeaders;
        setUp(builder);
        FrameLayout frame = new FrameLayout(activity);
        // -1 is MATCH_PARENT, so the web view fills the frame.
        frame.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
        if (builder.mIndicator) {
            ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            // The bar is 3 dp high over the top of the page: density 2.75 gives 8.25, which is
            // truncated to 8 px.
            frame.addView(bar, new FrameLayout.LayoutParams(-1, (int) (3 * activity.getResources().getDisplayMetrics().density), Gravity.TOP));
            // The chrome client moves this bar as the page loads, and that holds for a client
            // given through setWebChromeClient as well.
            builder.mChromeClient.mIndicator = bar;
        }
        // setAgentWebParent must come before createAgentWeb, since the parent is used here without
        // a check.
        builder.mParent.addView(frame, builder.mLayoutParams);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setUp(Builder builder) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The view client needs the activity to start other apps and to show its dialog; the
        // builder's open mode replaces any mode the client already had.
        builder.mViewClient.mActivity = builder.mActivity;
        builder.mViewClient.mOpenOtherPageWays = builder.mOpenOtherPageWays;
        mWebView.setWebViewClient(builder.mViewClient);
        mWebView.setWebChromeClient(builder.mChromeClient);
        for (Map.Entry<String, Object> entry : builder.mInterfaces.entrySet()) {
            // Under DEFAULT_CHECK an object is added only if some public method, inherited ones
            // included, carries @JavascriptInterface; a null or unannotated object is skipped
            // without error. Entries go in the order they were added.
            if (builder.mSecurityType != SecurityType.DEFAULT_CHECK || hasJavascriptInterface(entry.getValue())) {
                mWebView.addJavascriptInterface(entry.getValue(), entry.getKey());
            }
        }
    }

    private static boolean hasJavascriptInterface(Object object) {
        if (object == null) return false;
        for (Method method : object.getClass().getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) return true;
        }
        return false;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    /**
     * Loads the url with the extra headers given for it.
     */
    public AgentWeb go(String url) {
        // Lookup is by the exact URL string, so the same address with an added trailing slash
        // loads with an empty header map.
        Map<String, String> headers = mHeaders.get(url);
        mWebView.loadUrl(url, headers == null ? new HashMap<>() : headers);
        return this;
    }

    /**
     * Takes the back key while the page history can go back, and steps back.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Only the key code is checked, not the action; returning false leaves the key to the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public WebCreator getWebCreator() {
        return () -> mWebView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onPause() {
                mWebView.onPause();
            }

            @Override
            public void onResume() {
                mWebView.onResume();
            }

            @Override
            public void onDestroy() {
                // The view leaves its frame before destroy, while the frame itself stays in the
                // activity's parent.
                ViewGroup parent = (ViewGroup) mWebView.getParent();
                if (parent != null) parent.removeView(mWebView);
                mWebView.destroy();
            }
        };
    }

    public JsAccessEntrace getJsAccessEntrace() {
        // For example, "onShowAfterLaunchMini" runs as "onShowAfterLaunchMini()" with no
        // arguments, and the null callback drops any result.
        return functionName -> mWebView.evaluateJavascript(functionName + "()", null);
    }

    public static class Builder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mIndicator;
        private WebChromeClient mChromeClient = new WebChromeClient();
        private WebViewClient mViewClient = new WebViewClient();
        /**
         * Keyed by the name the page sees; adding the same name again replaces the earlier object.
         */
        private final Map<String, Object> mInterfaces = new LinkedHashMap<>();
        private final Map<String, Map<String, String>> mHeaders = new HashMap<>();
        private SecurityType mSecurityType = SecurityType.DEFAULT_CHECK;
        private DefaultWebClient.OpenOtherPageWays mOpenOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;

        private Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultIndicator() {
            mIndicator = true;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            mChromeClient = client;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            mViewClient = client;
            return this;
        }

        public Builder addJavascriptInterface(String name, Object object) {
            mInterfaces.put(name, object);
            return this;
        }

        public Builder additionalHttpHeader(String url, String name, String value) {
            // The inner map is made on a URL's first header, and a repeated name for that URL
            // replaces the value.
            mHeaders.computeIfAbsent(url, key -> new HashMap<>()).put(name, value);
            return this;
        }

        public Builder setSecurityType(SecurityType type) {
            mSecurityType = type;
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            mOpenOtherPageWays = ways;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
