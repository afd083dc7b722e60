package com.norranex.tzcapp

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.core.view.children
import java.io.File
import org.robolectric.Shadows.shadowOf
import versionserver.VersionServer

/** The stand-in version server, one for the test run: the app keeps the base URL it first reads. */
object TestServer {
    val apk = File("stubs/server/data/tzc.apk")
    /**
     * Port 0 takes a free port; the property is set the first time the object is touched.
     */
    val server = VersionServer("1.1.0", false, "修复已知问题", apk).also {
        System.setProperty("tzcapp.baseUrl", it.start(0))
    }
}

/** Runs the main looper until the condition holds, while background threads work in real time. */
fun waitUntil(condition: () -> Boolean) {
    // Gives up after 10 s of real time.
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // The real sleep lets background threads move on; idle then runs whatever they posted.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The web view that AgentWeb put into the activity's R.id.main. */
fun webViewOf(activity: Activity): WebView {
    // Depth first; returns the first WebView found.
    fun find(view: android.view.View): WebView? = view as? WebView
        ?: (view as? android.view.ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
    // Fails when no WebView sits under R.id.main.
    return find(activity.findViewById<LinearLayout>(R.id.main))!!
}

/** A main-frame GET of the url, as the web view hands it to its client. */
fun request(url: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    // Main frame, GET and a user gesture, as a tapped link arrives.
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}
