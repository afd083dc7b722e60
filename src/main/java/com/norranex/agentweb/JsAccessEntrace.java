package com.norranex.agentweb;

/**
 * Runs with no arguments; the page's return value is never read.
 */
public interface JsAccessEntrace {
    /**
     * Runs the page's function of that name.
     */
    void quickCallJs(String functionName);
}
