/*
 * Drives the app's account screens against the stub server by launching the splash or login
 * screen, typing into fields, tapping, and then waiting on toasts, queued activity intents or
 * SpHelper values. Accounts come from newAccount or loggedIn, and SMS and captcha codes are read
 * back from the server. The activities the app asks for are taken from Robolectric's queue in the
 * order they were asked (asked, next), so a test has to consume each intent before it can check
 * the one behind it. The SpHelper singleton is shared between tests, so freshInstall or
 * loginScreen resets it before any launch.
 */
package com.ixtevo.emergencycall.account

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.amap.api.location.StandInPlace
import com.ixtevo.emergencycall.AppTestBase
import com.ixtevo.emergencycall.EmergencyApplication
import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.base.Constant
import com.ixtevo.emergencycall.fuction.main.LoginActivity
import com.ixtevo.emergencycall.fuction.main.NormalWebActivity
import com.ixtevo.emergencycall.fuction.main.home.HomeActivity
import com.ixtevo.emergencycall.net.ApiConstant.Companion.userAgreementUrl
import com.ixtevo.emergencycall.servers.StompService
import com.ixtevo.emergencycall.utils.SpHelper
import okhttp3.FormBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The account jobs: first run, web page, log in, register, reset password, log out, log off, session expiry. */
class AccountJobsTest : AppTestBase() {

    /**
     * Read on each use, so it always gives the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun firstRunAgreement() {
        // With no SpHelper instance, the splash shows the agreement dialog, which the test reads
        // as the last dialog shown.
        freshInstall()
        var splash = launch()
        val tip = shownDialogs().last().findViewById<TextView>(R.id.dialog_user_first_tip_tv)
        // Every ClickableSpan in the tip text is a link, and each one is tapped in turn.
        val links = (tip.text as Spanned).getSpans(0, tip.text.length, ClickableSpan::class.java)
        assertTrue(links.isNotEmpty())
        // asked takes the intent off the queue, so each link's own request is the one that gets
        // checked.
        links.forEach { it.onClick(tip); assertEquals(userAgreementUrl, asked(NormalWebActivity::class.java).getStringExtra("url")) }
        // The agreement row opens the same page as the links do.
        shownDialogs().last().click(R.id.dialog_user_agreement_ll)
        assertEquals(userAgreementUrl, asked(NormalWebActivity::class.java).getStringExtra("url"))

        // The decline button both finishes the splash and dismisses the dialog.
        shownDialogs().last().click(R.id.dialog_user_agreement_no_tv)
        assertTrue(splash.isFinishing && shownDialogs().isEmpty())
        splash = launch()                                   // declined: asked again on the next start
        shownDialogs().last().onBackPressed()               // Back declines too
        advance(0)
        assertTrue(splash.isFinishing && shownDialogs().isEmpty())
        splash = launch()
        // Accepting also finishes the splash, which then asks for the login screen.
        shownDialogs().last().click(R.id.dialog_user_agreement_yes_tv)
        assertTrue(splash.isFinishing)
        asked(LoginActivity::class.java)
        launch()                                            // agreed: never asked again
        assertTrue(shownDialogs().isEmpty())
        asked(LoginActivity::class.java)
    }

    @Test
    fun webPage() {
        freshInstall()
        launch()
        shownDialogs().last().click(R.id.dialog_user_agreement_ll)
        // Starts the NormalWebActivity that the agreement row asked for.
        val page = next()
        // The WebView is taken as the first child of custom_web_ll.
        val web = page.findViewById<ViewGroup>(R.id.custom_web_ll).getChildAt(0) as WebView
        assertEquals(userAgreementUrl, shadowOf(web).lastLoadedUrl)

        // the page's script names the page, on the WebView's own thread
        val js = shadowOf(web).getJavascriptInterface(Constant.JAVASCRIPT_ANDROID_TAG) as NormalWebActivity.JavaScriptInterfaceObject
        // The interface is called on a separate thread that is joined at once, and waitFor then
        // idles the main looper until the title change posted from that thread has run.
        Thread { js.setTopBarTitle("用户协议") }.apply { start(); join() }
        waitFor("the title") { page.findViewById<TextView>(R.id.custom_web_top_bar_title_tv).text == "用户协议" }

        // Two history entries give the WebView one step to go back to, so the first tap on back
        // moves within the page and the second tap finishes the screen.
        shadowOf(web).pushEntryToHistory(userAgreementUrl)
        shadowOf(web).pushEntryToHistory("$userAgreementUrl#privacy")   // a link followed in the page
        click(page, R.id.custom_web_top_bar_back_iv)
        assertTrue(!page.isFinishing && web.url == userAgreementUrl)    // back goes back in the page first
        click(page, R.id.custom_web_top_bar_back_iv)
        assertTrue(page.isFinishing)

        // Opened directly with the url extra, the close button finishes the screen at once.
        val again = start(Intent(app, NormalWebActivity::class.java).putExtra("url", userAgreementUrl))
        click(again, R.id.custom_web_top_bar_close_iv)
        assertTrue(again.isFinishing)
    }

    @Test
    fun logIn() {
        // Registered with a known password, so that a wrong password can be tried first.
        val phone = newAccount("secret1")
        val login = loginScreen()
        login.type(R.id.login_name_et, phone)
        login.type(R.id.login_password_et, "wrong1")
        click(login, R.id.login_check_in_tv)
        waitToast("用户名或密码错误")                           // the server's own words
        assertFalse(login.isFinishing)

        login.type(R.id.login_password_et, "secret1")
        click(login, R.id.login_check_in_tv)
        waitToast("登录成功")
        asked(HomeActivity::class.java)
        // The phone is stored only after the login succeeds.
        assertEquals(phone, SpHelper.getInstance().phone)

        launch()                                            // next start: the stored token skips the form
        // next() starts the screen the splash asked for; that screen finishes at once and asks for
        // HomeActivity instead.
        assertTrue(next().isFinishing)
        asked(HomeActivity::class.java)
    }

    @Test
    fun register() {
        val taken = newAccount()
        // The form's place text comes from EmergencyApplication.mapLocation, so the test waits for
        // a fix before opening the form.
        EmergencyApplication.startLoc(0)                    // a fix for the form to start from
        waitFor("a location fix") { EmergencyApplication.mapLocation != null }
        val login = loginScreen()
        click(login, R.id.login_register_tv)
        val reg = next()
        val place = reg.findViewById<TextView>(R.id.register_activity_current_loc_tv)
        assertEquals(StandInPlace.province() + StandInPlace.city() + StandInPlace.district(), place.text.toString())

        // A phone that is already registered is refused when the code is sent, before any captcha
        // appears.
        reg.type(R.id.register_activity_phone_et, taken)
        click(reg, R.id.register_activity_send_verify_code_tv)
        waitToast("该手机号已注册")
        val phone = newPhone()
        reg.type(R.id.register_activity_phone_et, phone)
        sendCode(reg, R.id.register_activity_send_verify_code_tv)

        // the form's checks in their order, each met in turn
        for ((field, text, toast) in listOf(
            Triple(R.id.register_activity_verify_code_et, "123", reg.getString(R.string.please_imput_code_num)),
            Triple(R.id.register_activity_verify_code_et, server.lastSmsCode(phone), reg.getString(R.string.please_imput_password)),
            Triple(R.id.register_activity_pw_1st_et, "12345", reg.getString(R.string.please_imput_password_long)),
            Triple(R.id.register_activity_pw_1st_et, "secret1", reg.getString(R.string.please_imput_same_password)),
            Triple(R.id.register_activity_pw_2nd_et, "secret1", "请阅读并同意用户协议及隐私政策"),
        )) {
            // The fields keep their values from round to round, so each round satisfies one more
            // check and the toast moves on to the next one. For example, the code "123" fails the
            // code-length check, and the real code then leads to the missing-password toast.
            reg.type(field, text)
            click(reg, R.id.register_activity_ok_tv)
            waitToast(toast)
        }

        place.performClick()
        val picker = shownDialogs().last() as AlertDialog
        val lists = views(picker.window!!.decorView).filterIsInstance<ListView>()
        // zip pairs the picker's first two lists with a province and a city and leaves any later
        // list untouched.
        for ((list, name) in lists.zip(listOf("广东省", "东莞市"))) {  // a city without districts
            val i = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == name }
            list.performItemClick(null, i, i.toLong())
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The place text joins only the picked province and city, because no district was chosen.
        waitFor("the chosen area") { place.text.toString() == "广东省东莞市" }

        reg.findViewById<CheckBox>(R.id.register_activity_user_agreement_cb).isChecked = true
        click(reg, R.id.register_activity_ok_tv)
        waitToast("注册成功")
        asked(HomeActivity::class.java)
        assertTrue(reg.isFinishing && login.isFinishing)    // event 66 closes the login screen too
        assertEquals(phone, SpHelper.getInstance().phone)
        // The login answer is kept as raw text and also used as the assertion message; it must
        // contain areaCode 441900, taken from the area picked rather than from the fix.
        val account = http("api/login", FormBody.Builder().add("userName", phone).add("password", "secret1").build())
        assertTrue(account, account.contains("\"areaCode\":\"441900\""))
    }

    @Test
    fun resetPassword() {
        val phone = newAccount("secret1")
        val login = loginScreen()
        click(login, R.id.login_forget_pw_tv)
        val reset = next()
        reset.type(R.id.password_reset_activity_phone_et, newPhone())   // not registered: no captcha
        // The phone check runs behind a ProgressDialog, and only once it has gone can it be seen
        // that no captcha dialog was opened.
        click(reset, R.id.password_reset_activity_send_code_tv)
        waitFor("the phone check") { shownDialogs().none { it is ProgressDialog } }
        assertTrue(shownDialogs().none { it.findViewById<View>(R.id.dialog_verification_code_iv) != null })

        reset.type(R.id.password_reset_activity_phone_et, phone)
        sendCode(reset, R.id.password_reset_activity_send_code_tv)
        reset.type(R.id.password_reset_activity_verify_code_et, server.lastSmsCode(phone))
        reset.type(R.id.password_reset_activity_pw_1st_et, "secret2")
        // The two passwords differ on purpose, so the same-password check is hit before the reset
        // succeeds.
        reset.type(R.id.password_reset_activity_pw_2nd_et, "secret3")
        click(reset, R.id.password_reset_activity_ok_tv)
        waitToast(reset.getString(R.string.please_imput_same_password))
        reset.type(R.id.password_reset_activity_pw_2nd_et, "secret2")
        click(reset, R.id.password_reset_activity_ok_tv)
        waitToast("修改成功")
        // The reset screen is finishing only after the looper clock has run 1500 ms further.
        advance(1500)
        assertTrue(reset.isFinishing)

        // The login screen was paused under the reset screen, so it is resumed before any typing.
        backTo(login)
        login.type(R.id.login_name_et, phone)
        login.type(R.id.login_password_et, "secret2")
        click(login, R.id.login_check_in_tv)
        waitToast("登录成功")
    }

    @Test
    fun logOut() {
        val home = loggedIn()
        var started: Intent? = null
        // nextStartedService removes intents from the queue, so every poll takes one intent until
        // the StompService start turns up.
        waitFor("the message channel") { started = shadowOf(app).nextStartedService; started?.component?.className == StompService::class.java.name }
        // The service is built here instead of through runStompService, so the test holds its
        // controller and can ask whether it stopped itself.
        val channel = Robolectric.buildService(StompService::class.java, started).create().startCommand(0, 1)
        val setup = mineRow(home, R.id.mine_fragment_setup_ll)
        assertEquals(SpHelper.getInstance().phone, setup.findViewById<TextView>(R.id.setup_change_phone_tv).text.toString())
        click(setup, R.id.setup_logout_tv)
        answer("是否退出登录？", "确认")
        assertEquals("1", asked(LoginActivity::class.java).getStringExtra(LoginActivity.TYPE))
        assertTrue(setup.isFinishing && home.isFinishing)
        assertEquals("", SpHelper.getInstance().token)
        assertTrue(shadowOf(channel.get()).isStoppedBySelf)
        // The base class's @After destroys only its own stomp field, so this controller has to be
        // destroyed here.
        channel.destroy()
    }

    @Test
    fun logOffAndExpiredSession() {
        val setup = mineRow(loggedIn(), R.id.mine_fragment_setup_ll)
        // The token is kept before logging off so it can be tried again afterwards.
        val token = SpHelper.getInstance().token
        click(setup, R.id.setup_log_off_ll)
        answer("是否注销？", "确认")
        waitToast("注销成功")
        asked(LoginActivity::class.java)
        assertEquals("", SpHelper.getInstance().token)
        // Once logged off, the old token gets code 99 from the server.
        assertTrue(http("api/reg/logout", token = token).contains("\"code\":99"))

        // a session ended elsewhere: the next answer (code 99) logs out from the screen that is open
        val home = loggedIn()
        // The session ends on the server only; the app still holds the token until its next
        // request is answered.
        http("api/reg/logout", token = SpHelper.getInstance().token)
        val contacts = mineRow(home, R.id.mine_fragment_contact_setup_ll)
        // The contacts screen's request gets code 99, which clears the stored token.
        waitFor("the log-out") { SpHelper.getInstance().token.isEmpty() }
        asked(LoginActivity::class.java)
        assertTrue(contacts.isFinishing && home.isFinishing)
    }

    /** A fresh install: the app's SpHelper singleton outlives Robolectric's per-test application. */
    private fun freshInstall() = SpHelper::class.java.getDeclaredField("sInstance").run { isAccessible = true; set(null, null) }

    /**
     * The prefix "15" keeps these numbers apart from newAccount's numbers, which start with "13".
     * Both give 11 digits: for example, a nanoTime ending in 12345 gives 15000012345.
     */
    private fun newPhone() = "15" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')

    /** The login screen after the splash, nobody logged in. */
    private fun loginScreen(): Activity {
        // clearAll removes the token and setNotFirst marks the agreement as seen, so the splash
        // asks straight for the login screen, which next() starts.
        SpHelper.getInstance().clearAll()
        SpHelper.getInstance().setNotFirst()
        launch()
        return next()
    }

    /** Sends for an SMS code: the captcha dialog with its picture, OK on nothing typed, then the code as drawn. */
    private fun sendCode(screen: Activity, send: Int) {
        click(screen, send)
        var dialog: Dialog? = null
        waitFor("the captcha picture") {
            // A dialog counts only once its ImageView has a drawable, that is, once the captcha
            // picture has loaded.
            dialog = shownDialogs().lastOrNull { it.findViewById<ImageView>(R.id.dialog_verification_code_iv)?.drawable != null }
            dialog != null
        }
        // Tapping OK with the field empty has to give the toast and leave the dialog open.
        dialog!!.click(R.id.dialog_verification_code_ok_btn)
        waitToast("请输入图形码")
        dialog!!.findViewById<EditText>(R.id.dialog_verification_code_et).setText(server.lastCaptchaCode())
        dialog!!.click(R.id.dialog_verification_code_ok_btn)
        waitToast("验证码已发送")
        // After the code is sent, the dialog is closed and the send button counts down, ending in
        // the resend suffix.
        assertTrue(!dialog!!.isShowing && screen.findViewById<TextView>(send).text.endsWith("s后重发"))
    }

    /** Opens a row of the home screen's Mine tab; returns the screen it starts. */
    private fun mineRow(home: Activity, row: Int): Activity {
        // The fourth tab of the radio group holds the Mine rows.
        click(home, R.id.home_rg_4th_rb)
        waitFor("the Mine tab") { home.findViewById<View>(row) != null }
        // Earlier requests are cleared, so next() starts the screen that the row asked for.
        shadowOf(app).clearNextStartedActivities()
        click(home, row)
        return next()
    }

    /** Taps a button of the shown dialog that asks this question. */
    private fun answer(question: String, button: String) {
        // Picks the last shown dialog whose TextViews include the question, so an older dialog
        // underneath is not tapped.
        val texts = shownDialogs().map { views(it.window!!.decorView).filterIsInstance<TextView>() }.last { l -> l.any { it.text == question } }
        texts.first { it.text == button }.performClick()
    }

    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Only the latest toast is compared, so an earlier toast with the same text does not count.
     */
    private fun waitToast(text: String) = waitFor("the toast \"$text\"") { ShadowToast.getTextOfLatestToast() == text }

    /** The screen the app asked for last, taken from the queue. */
    private fun asked(type: Class<*>): Intent {
        // Only peeks at the head of the queue, so this times out if another request is queued in
        // front; the intent is taken off the queue only once it matches.
        waitFor("${type.simpleName} to be asked for") { shadowOf(app).peekNextStartedActivity()?.component?.className == type.name }
        return shadowOf(app).nextStartedActivity
    }
}
