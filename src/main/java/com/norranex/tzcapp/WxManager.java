/*
 * Creates a WeChat open-SDK API handle from the app context and Config.WX_APP_ID, and uses it to
 * open a released mini program. The handle is built in the constructor, so launchMiniProgram can
 * run right after construction; it shows a short toast and returns when WeChat is not installed or
 * the id is empty.
 */
package com.norranex.tzcapp;

import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxManager {

    private IWXAPI api;

    public WxManager() {
        regToWx();
    }

    private void regToWx() {
        api = WXAPIFactory.createWXAPI(MyApp.appContext, Config.WX_APP_ID);
    }

    public IWXAPI getWxAPI(){
        return api;
    }


    public void launchMiniProgram(String userName,String path) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(MyApp.appContext, "(>_>)请先安装微信~", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(userName)){
            Toast.makeText(MyApp.appContext, "小程序原始id为空", Toast.LENGTH_SHORT).show();
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        // An empty or null path leaves req.path unset.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }


}
