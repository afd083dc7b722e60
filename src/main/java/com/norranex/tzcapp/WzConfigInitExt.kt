/*
 * Starts MMKV in filesDir/mmkv, loading its native libraries via ReLinker.
 */
package com.norranex.tzcapp

import android.app.Application
import com.getkeepsafe.relinker.ReLinker
import com.tencent.mmkv.MMKV

fun Application.initMMKV() {
    val rootDir = filesDir.absolutePath + "/mmkv"
    MMKV.initialize(rootDir) { so ->
        ReLinker.loadLibrary(this, so)
    }
}
