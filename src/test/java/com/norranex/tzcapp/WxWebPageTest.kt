package com.norranex.tzcapp

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WxWebPageTest {
    @Test
    @Config(shadows = [DebugSwitchWebView::class])
    fun payPageHandsWeixinToWeChatAfterAskingAndClosesOnReturn() {
        val url = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=1"
        val intent = Intent().putExtra("url", url)
        val controller = Robolectric.buildActivity(WxWebPage::class.java, intent).setup()
        val page = controller.get()
        val web = shadowOf(webViewOf(page))
        assertEquals(url, web.lastLoadedUrl)
        assertEquals("http://app.client.example", web.lastAdditionalHttpHeaders["Referer"])
        assertEquals(false, DebugSwitchWebView.debugging)

        assertTrue(web.webViewClient.shouldOverrideUrlLoading(webViewOf(page), request("weixin://wap/pay?prepayid=1")))
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(ask.isShowing)
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(page).nextStartedActivity.dataString)

        assertFalse(page.isFinishing)
        // A pause followed by a resume, as when the opened app hands control back, finishes the
        // page.
        controller.pause().resume()
        assertTrue(page.isFinishing)
    }
}
