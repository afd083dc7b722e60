/*
 * Robolectric checks of SplashActivity driven by the main looper's clock. The first test shows the
 * loading dialog and then the consent layout at 700 ms. It refuses to go on until the box is
 * ticked, then starts MainActivity and checks that a restarted app skips consent. The second test
 * opens both agreement links and loads one of them in WebPage.
 */
package com.norranex.tzcapp

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * Moves the looper's clock forward by ms, running every task that falls due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun consentIsAskedOnceAndKeptAcrossRestarts() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        assertEquals("初始化中...", loading.findViewById<TextView>(R.id.loading_text).text.toString())
        // At 699 ms the consent layout is still hidden, and at 700 ms it shows and the dialog is
        // gone, which pins the delay to 700 ms.
        idle(699)
        assertEquals(View.GONE, splash.findViewById<View>(R.id.first_layout).visibility)
        idle(1)
        assertFalse(loading.isShowing)
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.first_layout).visibility)

        splash.findViewById<View>(R.id.tv_agree).performClick()
        assertEquals("请选择同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast())
        assertFalse(splash.isFinishing)

        splash.findViewById<CheckBox>(R.id.rb_agree).isChecked = true
        splash.findViewById<View>(R.id.tv_agree).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        // A new process reads the flag back from MMKV's file under filesDir/mmkv.
        val app = RuntimeEnvironment.getApplication() as MyApp
        assertTrue(File(app.filesDir, "mmkv").list()!!.isNotEmpty())
        // Calling MyApp.onCreate again repeats the app's start as a new process would, before a
        // second splash reads the saved flag.
        app.onCreate()
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(700)
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)
        // With consent on record, the splash goes straight to MainActivity after the same 700 ms,
        // and the consent layout never shows.
        assertEquals(View.GONE, again.findViewById<View>(R.id.first_layout).visibility)
    }

    @Test
    fun agreementLinksOpenWebPage() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.findViewById<View>(R.id.user_agreement).performClick()
        // The first intent is kept here and checked after the second click, since
        // nextStartedActivity hands out each intent only once.
        val agreement = shadowOf(splash).nextStartedActivity
        splash.findViewById<View>(R.id.privacy_agreement).performClick()
        assertEquals("https://www.vendor.example/privacy.html", shadowOf(splash).nextStartedActivity.getStringExtra("url"))

        assertEquals(WebPage::class.java.name, agreement.component!!.className)
        val page = Robolectric.buildActivity(WebPage::class.java, agreement).setup().get()
        assertEquals("https://www.vendor.example/agreement.html", shadowOf(webViewOf(page)).lastLoadedUrl)
    }
}
