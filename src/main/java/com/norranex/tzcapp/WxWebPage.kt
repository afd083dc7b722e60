/*
 * Hosts an AgentWeb page for the "url" extra, sending a Referer header and asking before opening
 * other pages. A custom WebViewClient sets mHasPayed when a navigation URL starts with a
 * particular scheme, and onResume then finishes the activity. Lifecycle calls and the back key go
 * to AgentWeb, and WebView state is saved into and restored from the activity Bundle.
 */
package com.norranex.tzcapp

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.norranex.agentweb.AgentWeb
import com.norranex.agentweb.DefaultWebClient
import com.norranex.agentweb.WebChromeClient
import com.norranex.agentweb.WebViewClient

class WxWebPage : AppCompatActivity() {
    private var mAgentWeb: AgentWeb? = null
    private val mWebChromeClient = WebChromeClient()
    /**
     * Only records the flag; the decision is still left to super, so loading behaviour is
     * unchanged.
     */
    private val mWebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // A null request gives the text "null" through Any?.toString, which never matches the
            // prefix.
            if (request?.url.toString().startsWith("weixin://")) mHasPayed = true
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
    /**
     * Set once, never reset; read in onResume.
     */
    private var mHasPayed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_wx_web_page)
        val mainLayout: LinearLayout = findViewById(R.id.main)
        // Edge-to-edge drawing puts content under the system bars, so the root is padded by their
        // insets.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        val url = intent.getStringExtra("url")
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mainLayout,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .additionalHttpHeader(url, "Referer", "http://app.client.example")
                .setSecurityType(AgentWeb.SecurityType.DEFAULT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .createAgentWeb()
                .ready()
                .go(url)
        // Remote WebView debugging turns on only when the app's flags include FLAG_DEBUGGABLE,
        // tested by a nonzero bitwise and.
        WebView.setWebContentsDebuggingEnabled(applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the WebView history in the same Bundle the activity saves, for
        // onRestoreInstanceState to read back.
        mAgentWeb?.webCreator?.webView?.saveState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mAgentWeb?.webCreator?.webView?.restoreState(savedInstanceState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // AgentWeb sees the key first; true means it consumed it, such as Back stepping through
        // page history.
        if (mAgentWeb?.handleKeyEvent(keyCode, event) == true) return true
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
        // On coming back from the app that handled the flagged URL, the page closes itself.
        if (mHasPayed) this.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mAgentWeb?.webLifeCycle?.onDestroy()
    }
}
