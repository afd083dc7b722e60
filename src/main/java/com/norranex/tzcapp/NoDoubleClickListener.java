/*
 * Drops a click if it comes within 500 ms of the last one. Otherwise it passes the click to
 * onNoDoubleClick. The last-click time is static, so all instances and any direct isFastClick
 * caller share one timer.
 */
package com.norranex.tzcapp;

import android.view.View;

public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final String TAG = "NoDoubleListener";
    public static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        if (!isFastClick()) {
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View view);

    public static boolean isFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        // A gap of exactly 500 ms counts as fast. For example, clicks at 1000 and 1500 are
        // rejected, but 1501 passes.
        if (currentClickTime - lastClickTime <= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // This is updated even on rejected clicks, so steady clicks every 400 ms keep being
        // rejected.
        lastClickTime = currentClickTime;
        return flag;
    }
}
