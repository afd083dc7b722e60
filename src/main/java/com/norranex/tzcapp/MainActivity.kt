/*
 * Hosts the web app in one AgentWeb-managed WebView and connects it to native code. onCreate
 * builds the WebView, exposes JsCallNativeManager to page JavaScript, and loads
 * Config.CERTIFICATION_MARK. It then asks MainVm for version data and shows an upgrade dialog when
 * told to. A custom WebViewClient sends WeChat Pay URLs to WxWebPage and listed prefixes to an
 * external browser. Lifecycle events are forwarded to AgentWeb, and each resume calls back into
 * the page once JsCallNativeManager reports hasLaunchMini.
 */
package com.norranex.tzcapp

import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import com.norranex.agentweb.AgentWeb
import com.norranex.agentweb.DefaultWebClient
import com.norranex.agentweb.WebChromeClient
import com.norranex.agentweb.WebViewClient
import com.norranex.tzcapp.manager.JsCallNativeManager
import com.norranex.tzcapp.manager.NativeCallJsManager
import com.norranex.tzcapp.version.VersionUpgrade

class MainActivity : AppCompatActivity() {
    private lateinit var mViewModel: MainVm
    private var mAgentWeb: AgentWeb? = null
    private var mNativeCallJsManager: NativeCallJsManager? = null
    private var mJsCallNativeManager: JsCallNativeManager? = null

    private val mWebChromeClient = WebChromeClient()
    /**
     * Returning true stops the WebView from loading the URL itself. The tenpay check runs first,
     * so such a URL never reaches the browser-prefix check.
     */
    private val mWebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // For a null request, Kotlin's nullable toString yields "null". That matches no prefix
            // and falls through to the default handling.
            val url = request?.url.toString()
            // WeChat Pay pages are opened in a dedicated page
            if (url.startsWith("https://wx.tenpay")) {
                // WxWebPage receives the address through the "url" extra.
                val intent = Intent(this@MainActivity, WxWebPage::class.java)
                intent.putExtra("url", url)
                startActivity(intent)
                return true
            }

            if (Config.JUMP_TO_BROWSER_URL_PREFIX_LIST.any { url.startsWith(it) }) {
                Utils.openBrowser(this@MainActivity, url)
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }


        // Cancelling aborts the load on any certificate error, with no prompt and no way to
        // proceed.
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            handler?.cancel()
        }
    }
    /**
     * Page JavaScript reaches mJsCallNativeManager under this global name.
     */
    private val jsInterfaceName = "vyiotapp"
    private val url = Config.CERTIFICATION_MARK
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setContentView(R.layout.activity_main)

        val mainLayout = findViewById<LinearLayout>(R.id.main)
        // Edge-to-edge drawing is enabled, so padding the root by the system bar insets keeps the
        // WebView clear of the status and navigation bars. Returning insets unchanged leaves them
        // available to child views.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // ViewModelProvider hands back the same MainVm across configuration changes of this
        // activity.
        mViewModel= ViewModelProvider(this)[MainVm::class.java]

        mNativeCallJsManager = NativeCallJsManager()
        mJsCallNativeManager = JsCallNativeManager(this)

        mAgentWeb= AgentWeb.with(this)
            .setAgentWebParent(mainLayout,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator()
            .setWebChromeClient(mWebChromeClient)
            .setWebViewClient(mWebViewClient)
            .addJavascriptInterface(jsInterfaceName, mJsCallNativeManager)
            .setSecurityType(AgentWeb.SecurityType.DEFAULT_CHECK)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
            .createAgentWeb()
            .ready()
            .go(url)

        // After a recreation, observe delivers the last posted VersionData again, and getVersion
        // starts another fetch.
        createObserver()
        mViewModel.getVersion()

    }


    private fun createObserver() {
        mViewModel.version.observe(this) {
            // Only showDialog decides whether the dialog appears; forceUpdateFlag is passed
            // through for VersionUpgrade to interpret.
            if (it.showDialog) {
                val dialog = VersionUpgrade(this)
                dialog.init(it.forceUpdateFlag,"新版本更新通知",it.updateContent,it.apkDownloadUrl,"tzc.apk")
                dialog.show()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the WebView state into the activity Bundle lets onRestoreInstanceState rebuild
        // its back/forward history.
        mAgentWeb?.webCreator?.webView?.saveState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mAgentWeb?.webCreator?.webView?.restoreState(savedInstanceState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // AgentWeb gets the key first. Only when it returns false does the activity's default
        // handling run.
        if (mAgentWeb != null && mAgentWeb!!.handleKeyEvent(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        Log.e("webdebug","onPause url = ${mAgentWeb?.webCreator?.webView?.url}")
        // The web content is paused before the activity itself.
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        Log.e("webdebug","onResume url = ${mAgentWeb?.webCreator?.webView?.url}")
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
        // This runs on every resume, so returning from whatever set hasLaunchMini is caught here.
        onShowAfterLaunchMini()
    }

    private fun onShowAfterLaunchMini() {
        if (mJsCallNativeManager == null) return
        if (mNativeCallJsManager == null) return
        if (mAgentWeb == null) return
        // The flag is cleared after the page is notified, so the callback fires once per launch
        // rather than on every later resume.
        if (mJsCallNativeManager!!.hasLaunchMini()) {
            mNativeCallJsManager!!.onShowAfterLaunchMini(mAgentWeb!!.jsAccessEntrace)
            mJsCallNativeManager!!.setHasLaunchMini(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mAgentWeb?.webLifeCycle?.onDestroy()

    }

}
