package com.norranex.tzcapp

import com.tencent.mmkv.MMKV

/**
 * Flags kept in MMKV's default instance; a flag never stored reads as false.
 */
object MmkvUtil {
    /**
     * Writes to the default instance; returns MMKV's success flag.
     */
    fun encode(key: String, value: Boolean) = MMKV.defaultMMKV().encode(key, value)

    fun decodeBoolean(key: String) = MMKV.defaultMMKV().decodeBool(key, false)
}
