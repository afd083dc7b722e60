package com.norranex.agentweb;

/**
 * ASK is the default in both AgentWeb.Builder and WebViewClient.
 */
public class DefaultWebClient {
    /**
     * How a link of another scheme (weixin://, tel:, ...) is handed to the app that opens it.
     */
    public enum OpenOtherPageWays {
        /** At once. */
        DERECT,
        /** After the user agrees in a dialog. */
        ASK
    }
}
