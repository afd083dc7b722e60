package com.norranex.tzcapp.bean

/**
 * Immutable update-dialog data; every field is required, none nullable.
 */
data class VersionData(
    val showDialog: Boolean,
    val forceUpdateFlag: Boolean,
    val apkDownloadUrl: String,
    val updateContent: String,
    val tip: String
)
