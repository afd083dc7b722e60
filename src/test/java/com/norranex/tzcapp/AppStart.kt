package com.norranex.tzcapp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import versionserver.VersionServer

/**
 * The app's start (see README): Robolectric creates MyApp from the manifest, then this starts the
 * activity of the manifest's launcher intent, with the stand-in version server on this machine
 * as the app's base URL. The main looper runs for start.seconds seconds; activities that the app
 * starts are started as Android would. Each second, from 0.5 s on, it prints the activity and
 * any dialog on screen and writes target/start/screen-N.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val server = VersionServer.fromData(File("stubs/server/data"))
        // Port 0 takes a free port; the property must be set before the first activity starts.
        System.setProperty("tzcapp.baseUrl", server.start(0))
        val app = RuntimeEnvironment.getApplication()
        // Steps are 100 ms, so the default 3 s runs steps 0 to 30, 31 in all.
        val seconds = System.getProperty("start.seconds", "3").toDouble()
        val out = File("target/start").apply { mkdirs() }
        var next = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var current: ActivityController<out Activity>? = null
        for (step in 0..(seconds * 10).toInt()) {
            val intent = next
            // Only the app's own activities are built; other starts are just printed.
            if (intent?.component?.packageName == app.packageName) {
                // The old activity is destroyed only if it is finishing, as Android keeps
                // unfinished ones on the back stack.
                current?.pause()?.stop()?.apply { if (get().isFinishing) destroy() }
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<out Activity>
                current = Robolectric.buildActivity(type, intent).setup()
            } else if (intent != null) {
                println("started outside the app: $intent")
            }
            // Fires at 0.5 s, 1.5 s, and so on; step 15 writes screen-1.png.
            if (step % 10 == 5) {
                val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
                println("${step / 10.0} s: ${current?.get()?.javaClass?.simpleName}, dialog: ${dialog?.javaClass?.simpleName}")
                // Needs an activity by 0.5 s; the launcher activity is built at step 0.
                val screen = current!!.get().window.decorView
                val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                screen.draw(canvas)
                dialog?.window?.decorView?.let {
                    // The dialog is drawn centred over the screen, as the platform centres it.
                    canvas.translate((screen.width - it.width) / 2f, (screen.height - it.height) / 2f)
                    it.draw(canvas)
                }
                File(out, "screen-${step / 10}.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            // The real sleep lets background threads work; then the looper runs 100 ms of queued
            // time.
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Takes one start per step; a second start made in the same step waits for the next
            // step.
            next = shadowOf(app).nextStartedActivity
        }
        server.stop()
    }
}
