package com.ixtevo.emergencycall

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import stubserver.StubServer
import java.time.Duration

/**
 * Runs the app under Robolectric against the replacement server (stubs/server), started once
 * in-process on a free port; the hub setting points the app at it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    companion object {
        lateinit var server: StubServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            if (!::server.isInitialized) server = StubServer.start(Integer.getInteger("stub.port", 0))
            System.setProperty("emergencycall.hub", server.hubUrl())
            // Robolectric's MediaPlayer plays only what it was told about (the hang-up sound)
            ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(400, 0) }
        }

        /** Runs the main looper until the condition holds, as the app's threads answer. */
        fun waitFor(what: String, timeoutMs: Long = 15000, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
                Thread.sleep(20)
            }
        }

        /** Lets the main looper's clock run on, so delayed posts come due. */
        fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

        /** Starts the manifest's launcher activity, as the launcher does. */
        fun launch(): Activity {
            val app = RuntimeEnvironment.getApplication()
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            return start(intent)
        }

        /** Starts the activity that the app asked for last (Robolectric only records the ask). */
        fun next(): Activity {
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?: throw AssertionError("no activity was started")
            return start(intent)
        }

        @Suppress("UNCHECKED_CAST")
        fun start(intent: android.content.Intent): Activity {
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            return activity
        }

        /** The texts a person sees: the activity's views, then each dialog on top of it. */
        fun screenTexts(activity: Activity?): List<String> {
            val texts = mutableListOf<String>()
            activity?.window?.decorView?.let { collect(it, texts) }
            shownDialogs().forEach { collect(it.window!!.decorView, texts) }
            return texts
        }

        fun shownDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

        private fun collect(view: View, texts: MutableList<String>) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
        }
    }
}
