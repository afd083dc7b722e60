package com.norranex.tzcapp.bean

/**
 * Mutable version record; all properties have defaults, allowing no-argument construction.
 */
data class VersionBean (
    var createTime: String? = "",
    var forceUpdateFlag: Boolean = false,
    var platform: String? = "",
    var updateUrl: String? = "",
    var versionCode: String = "",
    var versionNum: String? = "",
    var updateContent: String? = ""
)
