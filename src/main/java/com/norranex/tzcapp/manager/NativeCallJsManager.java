/*
 * Calls the page's onShowAfterLaunchMini JavaScript function through the given entry, and does
 * nothing when the entry is null.
 */
package com.norranex.tzcapp.manager;

import com.norranex.agentweb.JsAccessEntrace;

/**
 * 原生调用h5的方法对象
 */
public class NativeCallJsManager {

    public void onShowAfterLaunchMini(JsAccessEntrace jsAccessEntrace) {
       if(jsAccessEntrace!=null){
           jsAccessEntrace.quickCallJs("onShowAfterLaunchMini");
       }
    }

}
