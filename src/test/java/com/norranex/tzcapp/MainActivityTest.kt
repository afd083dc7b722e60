/*
 * Robolectric checks of MainActivity. The first test follows one page through loading, the
 * bridge's name, the view client's routing of https links, cancelling on a TLS error, the back key
 * through history and then out of the activity, and pause and destroy reaching the web view. The
 * second test checks that, after the bridge's mini program launch, the page callback runs on the
 * next resume only.
 */
package com.norranex.tzcapp

import android.content.Intent
import android.view.KeyEvent
import android.webkit.SslErrorHandler
import com.norranex.tzcapp.manager.JsCallNativeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun server() {
        // Reading this property starts the shared server once and sets the base URL before any
        // activity reads it.
        TestServer.server
    }

    @Test
    fun mainPageShowsThePortalAndRoutesItsLinks() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val webView = webViewOf(activity)
        val web = shadowOf(webView)
        assertEquals(Config.CERTIFICATION_MARK, web.lastLoadedUrl)
        assertTrue(web.lastLoadedUrl.startsWith("https://"))
        assertTrue(web.getJavascriptInterface("vyiotapp") is JsCallNativeManager)

        val client = web.webViewClient
        val pay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=1"
        assertTrue(client.shouldOverrideUrlLoading(webView, request(pay)))
        // nextStartedActivity removes the intent it returns, so each check sees only the latest
        // start.
        val payPage = shadowOf(activity).nextStartedActivity
        assertEquals(WxWebPage::class.java.name, payPage.component!!.className)
        assertEquals(pay, payPage.getStringExtra("url"))
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://m.10099.com.cn/card")))
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://m.10099.com.cn/card", browser.dataString)
        // A link outside the routed hosts loads in place and starts nothing, hence the null below.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://other.example/page")))
        assertNull(shadowOf(activity).nextStartedActivity)

        var cancelled = false
        client.onReceivedSslError(webView, object : SslErrorHandler() {
            override fun cancel() {
                cancelled = true
            }
        }, null)
        assertTrue(cancelled)

        web.pushEntryToHistory("https://app.webportal.example/a")
        web.pushEntryToHistory("https://app.webportal.example/b")
        // Two history entries make canGoBack true, so the key steps back once and is consumed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(1, web.goBackInvocations)
        web.setCanGoBack(false)
        // With no history left, the key reaches the activity's default handling, which finishes
        // the activity on key up.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)

        controller.pause().stop().destroy()
        assertTrue(web.wasOnPauseCalled())
        assertTrue(web.wasDestroyCalled())
    }

    @Test
    fun miniProgramLaunchCallsThePageBackOnce() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val webView = webViewOf(controller.get())
        val bridge = shadowOf(webView).getJavascriptInterface("vyiotapp") as JsCallNativeManager
        bridge.launchMiniProgram("gh_x", "pages/index")
        assertEquals("(>_>)请先安装微信~", ShadowToast.getTextOfLatestToast())

        controller.pause().resume()
        // The first resume after the launch evaluates the callback. After marker(), a second
        // resume evaluates nothing, so the callback runs once.
        assertEquals("onShowAfterLaunchMini()", shadowOf(webView).lastEvaluatedJavascript)
        webView.evaluateJavascript("marker()", null)
        controller.pause().resume()
        assertEquals("marker()", shadowOf(webView).lastEvaluatedJavascript)
    }
}
