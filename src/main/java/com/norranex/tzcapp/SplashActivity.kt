/*
 * Shows a loading dialog, then after 700 ms either goes straight to MainActivity or reveals the
 * consent layout, depending on a boolean stored through MmkvUtil under AGREE. Tapping agree with
 * the checkbox ticked writes true, so later launches take the direct path. The two agreement
 * labels open WebPage with a "url" extra. The delayed runnable is posted on a main-looper handler,
 * and onDestroy cancels it and closes the dialog.
 */
package com.norranex.tzcapp

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.norranex.tzcapp.loading.LoadingDialog
import kotlin.system.exitProcess

class SplashActivity : AppCompatActivity() {
    /**
     * Built on first access; the isShowing check in showLoadingDialog is the first one, during
     * onCreate, so onDestroy finds it already created.
     */
    private val mLoadingDialog: LoadingDialog by lazy { LoadingDialog(this) }
    private val mMainHandler = Handler(Looper.getMainLooper())
    /**
     * The runnable reads the same key, so writer and reader must agree on it.
     */
    private val AGREE = "agree"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_splash)
        val agreement = findViewById<TextView>(R.id.user_agreement)
        agreement.setOnClickListener {
            val intent = Intent(this@SplashActivity, WebPage::class.java)
            intent.putExtra("url", "https://www.vendor.example/agreement.html")
            startActivity(intent)
        }
        val privacy = findViewById<TextView>(R.id.privacy_agreement)
        privacy.setOnClickListener {
            val intent = Intent(this@SplashActivity, WebPage::class.java)
            intent.putExtra("url", "https://www.vendor.example/privacy.html")
            startActivity(intent)
        }
        // Ends the whole process with status 0 instead of just finishing this activity.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { exitProcess(0) }
        val rbAgree = findViewById<CheckBox>(R.id.rb_agree)
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            // Consent counts only with the box ticked; otherwise a toast asks the user to accept
            // and nothing is stored.
            if (rbAgree.isChecked) {
                MmkvUtil.encode(AGREE, true)
                val intent = Intent(this@SplashActivity, MainActivity::class.java)
                startActivity(intent)
                // Finishing removes the splash from the back stack, so Back in MainActivity does
                // not return here.
                finish()
            } else {
                Toast.makeText(this, "请选择同意用户协议和隐私政策", Toast.LENGTH_SHORT).show()
            }
        }

        val firstLayout: RelativeLayout = findViewById(R.id.first_layout)

        showLoadingDialog()
        // Runs on the main thread: it hides the dialog, then a stored true skips consent, while
        // anything else leaves the user on the consent layout.
        val runnable = Runnable {
            closeLoadingDialog()
            val agree = MmkvUtil.decodeBoolean(AGREE)
            if (agree) {
                val intent = Intent(this@SplashActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            } else firstLayout.visibility = View.VISIBLE
        }
        mMainHandler.postDelayed(runnable, 700)
    }

    override fun onDestroy() {
        // A null token removes every pending callback, so the runnable cannot start MainActivity
        // or touch views after destruction.
        mMainHandler.removeCallbacksAndMessages(null)
        if (mLoadingDialog.isShowing) mLoadingDialog.close()
        super.onDestroy()
    }

    /**
     * loadingdialog
     */
    fun showLoadingDialog(loadingText: String = "初始化中...") {
        // 如果本身是显示还没有消失, 或者已经 finish 了, 则不给再显示.
        if (mLoadingDialog.isShowing) {
            return
        }
        if (!isFinishing && !isDestroyed) {
            mLoadingDialog.setLoadingText(loadingText)
            mLoadingDialog.show()
        }
    }

    fun closeLoadingDialog() {
        // 如果本身没有显示, 则不需要关闭.
        if (!mLoadingDialog.isShowing) {
            return
        }
        // 否则判断外边 activity 没有 finish, 则 close.
        if (!isFinishing && !isDestroyed) {
            mLoadingDialog.close()
        }
    }

}
