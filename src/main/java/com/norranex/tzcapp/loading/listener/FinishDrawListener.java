/*
 * Single-method callback that receives a View when a finish event is dispatched.
 */
package com.norranex.tzcapp.loading.listener;

import android.view.View;

public interface FinishDrawListener {
    void dispatchFinishEvent(View view);
}
