package com.ixtevo.emergencycall

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
import com.ixtevo.emergencycall.fuction.main.LoginActivity
import com.ixtevo.emergencycall.net.ApiClient
import com.ixtevo.emergencycall.servers.StompService
import com.ixtevo.emergencycall.utils.SpHelper
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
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

    /** Robolectric's MediaPlayer plays only what it was told about (the hang-up sound); it forgets after each test. */
    @Before
    fun mediaInfo() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(400, 0) }
    }

    /**
     * The app's push handling (MessageLogHandle: one lock for the process) waits on the main thread: let it end
     * before Robolectric drops the main thread's queue, or every later test's pushes wait behind it for good.
     */
    @After
    fun pushesHandled() {
        stomp?.destroy()
        stomp = null
        endScreens()
        waitFor("the pushes handled") {
            Thread.getAllStackTraces().keys.none { t -> t.stackTrace.any { it.className.endsWith(".MessageLogHandle") } }
        }
    }

    /** The app's message service, as runStompService runs it. */
    var stomp: ServiceController<StompService>? = null

    /**
     * Runs the StompService the app asked to start, as Android does: one instance, each start handed to it,
     * bindService answered with its binder, ended when it stops itself. The app's starts carry START_TYPE.
     */
    fun runStompService() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedService ?: break
            if (intent.component?.className != StompService::class.java.name || !intent.hasExtra("START_TYPE")) continue
            val service = stomp ?: Robolectric.buildService(StompService::class.java, intent).create().also {
                stomp = it
                app.setComponentNameAndServiceForBindService(intent.component, it.get().onBind(intent))
            }
            service.withIntent(intent).startCommand(0, 1)
        }
        if (stomp?.let { shadowOf(it.get()).isStoppedBySelf } == true) {
            stomp!!.destroy()
            stomp = null
        }
    }

    /** Runs the main looper and the app's StompService until the condition holds. */
    fun running(what: String, condition: () -> Boolean) = waitFor(what) { runStompService(); condition() }

    companion object {
        lateinit var server: StubServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            if (!::server.isInitialized) server = StubServer.start(Integer.getInteger("stub.port", 0))
            System.setProperty("emergencycall.hub", server.hubUrl())
            // Retrofit calls back on the main thread when it finds Android's VM, as on a device
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            Class.forName("retrofit2.Platform")
            System.setProperty("java.vm.name", vm)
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

        private val controllers = mutableMapOf<Activity, ActivityController<*>>()

        @Suppress("UNCHECKED_CAST")
        fun start(intent: android.content.Intent): Activity {
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val controller = Robolectric.buildActivity(type, intent).setup()
            controllers[controller.get()] = controller
            shadowOf(Looper.getMainLooper()).idle()
            return controller.get()
        }

        /**
         * Ends the screens a test built and left (newest first), as the system does when the task goes: Robolectric
         * never destroys them, and they would go on answering the app's events and statics in later tests.
         */
        fun endScreens() {
            controllers.values.reversed().forEach { it.close() }
            controllers.clear()
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Ends a finished activity (onPause ... onDestroy), as the system does after finish(). */
        fun destroy(activity: Activity) {
            controllers.remove(activity)?.pause()?.stop()?.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Brings a started activity back to the front, as when the screen above it closes. */
        fun backTo(activity: Activity) {
            controllers.getValue(activity).pause().resume()
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** A new account registered through the server's HTTP API, as the register screen does; returns its phone. */
        fun newAccount(password: String = "123456"): String {
            val phone = "13" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
            val key = JsonParser.parseString(http("api/reg/kaptcha")).asJsonObject["obj"].asJsonObject["key"].asString
            http("api/reg/authCode?kaptchaKey=$key&kaptchaValue=${server.lastCaptchaCode()}&phone=$phone")
            http("api/reg/addbyphone", FormBody.Builder().add("phone", phone).add("password", password)
                .add("verificationCode", server.lastSmsCode(phone)).add("province", "北京市").add("city", "北京市")
                .add("district", "东城区").add("destinationCode", "110101").build())
            return phone
        }

        /**
         * A new account (newAccount)
         * logged in on the login screen; returns HomeActivity once the home configuration (from the
         * location fix) has given the alarm host (SpHelper then holds its phone and token).
         * Without location granted beforehand it returns HomeActivity as soon as it asks for it.
         */
        fun loggedIn(grantLocation: Boolean = true): Activity {
            val phone = newAccount()
            val app = RuntimeEnvironment.getApplication()
            if (grantLocation) shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION)
            SpHelper.getInstance().clearAll() // the app's singleton outlives Robolectric's per-test application
            // so do these statics: without the reset, a later test's home screen skips the home configuration
            ApiClient.initAlarmApi("")
            EmergencyApplication::class.java.getDeclaredField("sMapLocation").apply { isAccessible = true }.set(null, null)
            val login = start(Intent(app, LoginActivity::class.java))
            login.findViewById<EditText>(R.id.login_name_et).setText(phone)
            login.findViewById<EditText>(R.id.login_password_et).setText("123456")
            login.findViewById<View>(R.id.login_check_in_tv).performClick()
            waitFor("login") { shadowOf(app).peekNextStartedActivity() != null }
            val home = next()
            if (grantLocation) waitFor("home configuration") { SpHelper.getInstance().alarmServersHost.isNotEmpty() }
            return home
        }

        /** One call to the server's hub (path below /hub/), or elsewhere on it (a full URL); returns the answer. */
        fun http(path: String, body: RequestBody? = null, token: String? = null): String {
            val request = Request.Builder().url(if (path.startsWith("http")) path else server.hubUrl() + path)
            if (body != null) request.post(body)
            if (token != null) request.header("APP_TOKEN", token)
            return OkHttpClient().newCall(request.build()).execute().use { it.body!!.string() }
        }

        /** The texts a person sees: the activity's views, then each dialog on top of it. */
        fun screenTexts(activity: Activity?): List<String> {
            val texts = mutableListOf<String>()
            activity?.window?.decorView?.let { collect(it, texts) }
            shownDialogs().forEach { collect(it.window!!.decorView, texts) }
            return texts
        }

        fun shownDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

        /** The view and every view below it. */
        fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

        /** Taps the view, then runs what the tap posted. */
        fun click(view: View) {
            view.performClick()
            advance(0)
        }

        fun click(activity: Activity, id: Int) = click(activity.findViewById<View>(id))

        /** Taps the button with this text in the dialogs shown. */
        fun clickText(text: String) = click(shownDialogs().flatMap { views(it.window!!.decorView) }.first { it is TextView && it.text.toString() == text })

        fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

        fun text(a: Activity, id: Int) = text(a.window.decorView, id)

        /** A field of an app object by name, declared in its class or a superclass. */
        fun Any?.field(name: String): Any? {
            var c: Class<*>? = (this ?: return null).javaClass
            while (c != null) {
                try {
                    return c.getDeclaredField(name).apply { isAccessible = true }.get(this)
                } catch (e: NoSuchFieldException) {
                    c = c.superclass
                }
            }
            throw NoSuchFieldException(name)
        }

        private fun collect(view: View, texts: MutableList<String>) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
        }
    }
}
