/*
 * Passes the activity's pause, resume and destroy on to AgentWeb's WebView.
 */
package com.norranex.agentweb;

public interface WebLifeCycle {
    void onPause();

    void onResume();

    void onDestroy();
}
