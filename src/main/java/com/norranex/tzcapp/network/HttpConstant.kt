package com.norranex.tzcapp.network

object HttpConstant{
    fun getBaseUrl():String{
        // Must end with "/" so relative endpoint paths resolve under it. The system property
        // tzcapp.baseUrl replaces it, to point the app at another server.
        return System.getProperty("tzcapp.baseUrl", "https://api.service.example/")
    }

    /**
     * These are header or parameter names, not values.
     */
    const val AUTHORIZATION = "token"//header参数名称
    const val CERTIFICATION_MARK = "certificationMark"
    const val APPPACKAGENAME = "appPackageName"
    const val VERSION = "version"
    const val NONCE = "nonce"
    const val TIMESTAMP = "timestamp"
    const val APPID = "appId"
    const val SIGN = "sign"
    const val MOBILE = "mobile"




}
