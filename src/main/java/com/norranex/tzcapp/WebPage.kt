/*
 * An activity that builds an AgentWeb inside its R.id.main layout and loads the URL from its
 * intent. It then forwards the back key, state saving, and pause, resume and destroy to that web
 * view. mAgentWeb is set once in onCreate, and every later callback reaches it through safe calls.
 */
package com.norranex.tzcapp

import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.norranex.agentweb.AgentWeb
import com.norranex.agentweb.WebChromeClient
import com.norranex.agentweb.WebViewClient

/**
 * Shows the page whose address arrives in the "url" extra, such as the user agreement.
 */
class WebPage : AppCompatActivity() {
    private var mAgentWeb: AgentWeb? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_web_page)
        val mainLayout: LinearLayout = findViewById(R.id.main)
        // Edge-to-edge drawing puts content under the system bars, so their insets become padding;
        // the insets are returned, not consumed.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // The builder's default ASK is copied into this view client, so links of other schemes
        // open only after the dialog.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mainLayout,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(WebChromeClient())
                .setWebViewClient(WebViewClient())
                .createAgentWeb()
                .ready()
                .go(intent.getStringExtra("url"))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The web view's back and forward list goes into the activity's bundle and comes back in
        // onRestoreInstanceState.
        mAgentWeb?.webCreator?.webView?.saveState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mAgentWeb?.webCreator?.webView?.restoreState(savedInstanceState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The safe call yields Boolean?, so == true treats a missing AgentWeb as not handled and
        // lets the activity act on the key.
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
    }

    override fun onDestroy() {
        super.onDestroy()
        mAgentWeb?.webLifeCycle?.onDestroy()
    }
}
