/*
 * Tests the app's update check and upgrade dialog under Robolectric against a shared local version
 * server. The tests change the server's newest version, force flag and APK, and stop and restart
 * it. The @After hook restores these so that each test starts from the same data. Results are
 * awaited with waitUntil polling rather than asserted at once.
 */
package com.norranex.tzcapp

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.norranex.tzcapp.bean.VersionData
import com.norranex.tzcapp.network.Error
import com.norranex.tzcapp.version.ProgressBarView
import com.norranex.tzcapp.version.VersionUpgrade
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VersionTest {
    private val server = TestServer.server

    @After
    fun resetServer() {
        server.newest = "1.1.0"
        server.force = false
        server.apk = TestServer.apk
    }

    /**
     * A fresh MainVm is used each time, so a value left from an earlier check can't satisfy the
     * non-null wait.
     */
    private fun check(): VersionData {
        val vm = MainVm()
        vm.getVersion()
        waitUntil { vm.version.value != null }
        return vm.version.value!!
    }

    @Test
    fun versionCheckReportsUpdateNewestOrNetworkError() {
        // With the default data the app is offered an update, and updateUrl points at the server's
        // own /tzc.apk.
        assertEquals(VersionData(true, false, server.baseUrl() + "tzc.apk", "修复已知问题", ""), check())
        assertEquals("com.norranex.tzcapp", server.lastCheckHeaders.getFirst("appPackageName"))
        assertEquals("v3.0", server.lastCheckHeaders.getFirst("version"))
        // With newest lowered to 1.0.0 the server sends a null result, which the app turns into
        // its up-to-date message.
        server.newest = "1.0.0"
        assertEquals(VersionData(false, false, "", "", "当前已是最新版本"), check())
        val port = server.port()
        server.stop()
        try {
            // With the server down, the check must still publish a value (the network error), or
            // the wait in check() can't end.
            assertEquals(VersionData(false, false, "", "", Error.NETWORK_ERROR.value), check())
        } finally {
            // The server restarts on the same port so that baseUrl(), and with it the expected
            // updateUrl, stays valid for later tests.
            server.start(port)
        }
    }

    private fun openMain(): Pair<Activity, VersionUpgrade> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { ShadowDialog.getLatestDialog().let { it is VersionUpgrade && it.isShowing } }
        return main to ShadowDialog.getLatestDialog() as VersionUpgrade
    }

    @Test
    fun upgradeDialogDownloadsRetriesAndInstalls() {
        val (_, dialog) = openMain()
        assertEquals("新版本更新通知", dialog.findViewById<TextView>(R.id.update_title).text.toString())
        assertEquals("修复已知问题", dialog.findViewById<TextView>(R.id.update_content).text.toString())
        dialog.findViewById<View>(R.id.update_negative_button).performClick()
        assertFalse(dialog.isShowing)

        // This sets up a forced update whose APK file is missing, so the download gets a 404.
        server.force = true
        server.apk = File("target/no-such.apk")
        val (main, forced) = openMain()
        assertEquals(View.GONE, forced.findViewById<View>(R.id.update_negative_button).visibility)
        // The sleep waits one millisecond past NoDoubleClickListener.MIN_CLICK_DELAY_TIME, so this
        // click doesn't fall within that delay of an earlier one.
        Thread.sleep(NoDoubleClickListener.MIN_CLICK_DELAY_TIME + 1L)
        forced.findViewById<View>(R.id.update_positive_button).performClick()
        val bar = forced.findViewById<ProgressBarView>(R.id.progress)
        assertEquals(View.VISIBLE, bar.visibility)
        waitUntil { bar.text == "重试" }
        assertEquals("下载失败!", ShadowToast.getTextOfLatestToast())
        assertFalse(File(main.filesDir, "tzc.apk").exists())

        server.apk = TestServer.apk
        Thread.sleep(NoDoubleClickListener.MIN_CLICK_DELAY_TIME + 1L)
        bar.performClick()
        // Clicking the bar retries the download, and the retry ends in a started install intent: a
        // view of a file-provider content URI for the APK, with read permission.
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val install = shadowOf(main).nextStartedActivity
        assertEquals(100, bar.progress)
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content", install.data!!.scheme)
        assertEquals("com.norranex.tzcapp.fileprovider", install.data!!.authority)
        assertEquals("tzc.apk", install.data!!.lastPathSegment)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertTrue(File(main.filesDir, "tzc.apk").readBytes().contentEquals(TestServer.apk.readBytes()))
    }
}
