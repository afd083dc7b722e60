/*
 * Holds app-wide constants read by MainActivity and other code.
 */
package com.norranex.tzcapp

class Config {
    companion object {

        const val CERTIFICATION_MARK="https://app.webportal.example"

        const val WX_PAY_REFERER="http://app.webportal.example"

        const val WX_APP_ID = "YOUR_WX_APP_ID"

        /**
         * A URL starting with any of these prefixes goes to Utils.openBrowser instead of loading
         * in the WebView.
         */
        val JUMP_TO_BROWSER_URL_PREFIX_LIST:List<String> = listOf(
            "https://m.10099.com.cn",
            "https://ka.pijq.com",
        )

    }

}
