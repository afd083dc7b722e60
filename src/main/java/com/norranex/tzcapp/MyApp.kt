/*
 * Publishes the Application instance as appContext at startup, then calls initMMKV.
 */
package com.norranex.tzcapp

import android.app.Application

class MyApp : Application() {

    companion object {
        lateinit var appContext: MyApp
    }

    override fun onCreate() {
        super.onCreate()
        appContext = this
        initMMKV()
    }

}
