/*
 * Exposes a JavaScript-callable method that forwards mini-program launch requests to a WxManager,
 * which it creates on first use and then reuses. It also records that a launch was requested, and
 * the flag stays set until setHasLaunchMini clears it.
 */
package com.norranex.tzcapp.manager;

import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.norranex.tzcapp.WxManager;

import java.lang.ref.WeakReference;

/**
 * JS主动调用到原生的总代理类
 */
public class JsCallNativeManager {

    /**
     * Read through hasLaunchMini; nothing in this class clears it.
     */
    private boolean mHasLaunchMini = false;

    WeakReference<AppCompatActivity> mActivityWeakReference = null;

    private WxManager mWxManager;

    public JsCallNativeManager(AppCompatActivity appCompatActivity) {
        mActivityWeakReference = new WeakReference<>(appCompatActivity);
    }

    @JavascriptInterface
    public void launchMiniProgram(String miniOriId, String path) {
        if (mWxManager == null) {
            mWxManager = new WxManager();
        }
        // Set before the launch call, so it is true even when WxManager returns early because
        // WeChat is missing or the id is empty.
        mHasLaunchMini = true;
        mWxManager.launchMiniProgram(miniOriId, path);
    }

    public boolean hasLaunchMini(){
        return mHasLaunchMini;
    }

    public void setHasLaunchMini(boolean has){
        mHasLaunchMini = has;
    }
}
