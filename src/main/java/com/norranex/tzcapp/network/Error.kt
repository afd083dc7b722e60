package com.norranex.tzcapp.network

/**
 * The failures NetErrorHandler names: key is RepResult.Error's code, value its message.
 */
enum class Error(val key: String, val value: String) {
    /**
     * Keys are what RulesTest compares. UNKNOWN's value is used only when the exception has no
     * message.
     */
    UNKNOWN("1000", "未知错误"),
    PARSE_ERROR("1001", "解析错误"),
    NETWORK_ERROR("1002", "网络错误"),
    SSL_ERROR("1003", "证书出错"),
    TIMEOUT_ERROR("1004", "连接超时"),
    UNKNOWN_HOST_ERROR("1005", "未知的主机")
}
