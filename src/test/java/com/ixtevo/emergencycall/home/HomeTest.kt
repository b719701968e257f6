/*
 * Robolectric tests that drive the home screen against the local test server: location permission
 * and fix, area choice, the unfinished-case banner with its position uploads, and the Mine, Setup
 * and About pages. Each test sets the device's place through the "amap." system properties with
 * place before logging in, then works the screens by clicks and advance of the clock, waiting on
 * conditions with running or waitFor. While recorder is registered it collects the code of every
 * EventBusMessage into posted. tearDown unregisters it and clears the seven properties, so one
 * test's place does not carry over into the next. Permission prompts are answered by taking the
 * started request intent and feeding a result back to the activity.
 */
package com.ixtevo.emergencycall.home

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ixtevo.emergencycall.AppTestBase
import com.ixtevo.emergencycall.EmergencyApplication
import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.base.BaseActivity
import com.ixtevo.emergencycall.fuction.alarm.AlarmHistoryActivity
import com.ixtevo.emergencycall.fuction.alarm.ChatMapActivity
import com.ixtevo.emergencycall.fuction.alarm.HasNewCallActivity
import com.ixtevo.emergencycall.fuction.main.NormalWebActivity
import com.ixtevo.emergencycall.fuction.main.SelectAreaActivity
import com.ixtevo.emergencycall.fuction.main.home.HomeActivity
import com.ixtevo.emergencycall.fuction.main.home.HomeFragment
import com.ixtevo.emergencycall.fuction.setup.ContactSetupActivity
import com.ixtevo.emergencycall.net.ApiClient
import com.ixtevo.emergencycall.net.ApiConstant
import com.ixtevo.emergencycall.tools.eventbus.EventBusMessage
import com.ixtevo.emergencycall.utils.SpHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class HomeTest : AppTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Codes seen by recorder, in arrival order; both writes and counts lock on the list itself,
     * because events may be posted off the test thread.
     */
    private val posted = mutableListOf<Int>()
    private val recorder = object {
        @Subscribe
        fun on(m: EventBusMessage) = synchronized(posted) { posted.add(m.code) }
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(recorder)
        // Clears exactly the keys that place sets; a key left set would give the next test this
        // test's fix.
        listOf("latitude", "longitude", "province", "city", "district", "adcode", "address").forEach { System.clearProperty("amap.$it") }
    }

    /** Job 1: the radio buttons' pages; location asked, granted, and the fix kept by the app. */
    @Test
    fun homePagesAndLocationFix() {
        // The place is set before login so the first fix the app takes already has these values.
        place(30.259, 120.13, "浙江省", "杭州市", "西湖区", "330106")
        // Without the grant the permission request stays pending, so the test can answer it
        // itself.
        val home = loggedIn(grantLocation = false)
        EventBus.getDefault().register(recorder)
        assertEquals(View.GONE, home.findViewById<View>(R.id.home_rg_2nd_rb).visibility)
        val pager = home.findViewById<ViewPager2>(R.id.home_vp)
        // Each radio button paired with the pager index it must show; the second button, index 1,
        // is left out because it is hidden.
        for ((button, page) in listOf(R.id.home_rg_3rd_rb to 2, R.id.home_rg_4th_rb to 3, R.id.home_rg_1st_rb to 0)) {
            home.findViewById<View>(button).performClick()
            // Runs the pending main-looper work so the pager's move has happened before the index
            // is read.
            advance(0)
            assertEquals(page, pager.currentItem)
        }
        answer(home, true) // fine location; background location is asked after it
        answer(home, true)
        waitFor("the fix") { EmergencyApplication.mapLocation?.adCode == "330106" }
        assertEquals("杭州市" to "330106", SpHelper.getInstance().location.let { it.city to it.areacode })
        (home as BaseActivity).onRegeocodeSearched(null, 1802)   // a failed reverse geocode keeps the fix
        assertEquals("330106", EmergencyApplication.mapLocation?.adCode)
        // The recorder was registered after login, so this 661 was posted during the fix taken
        // after the grant; the banner test counts the same code.
        assertTrue(661 in posted)
        // After both grants no permission or other dialog is left on screen.
        assertTrue(shownDialogs().isEmpty())
    }

    /** Job 1: location denied for good offers the settings page. */
    @Test
    fun locationDeniedForGoodOffersSettings() {
        val home = loggedIn(grantLocation = false)
        answer(home, false) // the system shows no rationale after it: denied for good
        // The tip is shown because the denial carried no rationale.
        assertTrue(home.getString(R.string.permission_location_tip) in screenTexts(home))
        clickText("设置")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    /** Job 2: the fix's area gives the alarm host; the alarm API and the message channel start from it. */
    @Test
    fun homeConfigurationStartsAlarmApiAndChannel() {
        place(31.188, 121.437, "上海市", "上海市", "徐汇区", "310104")
        loggedIn()
        // The alarm host is the test server's own port with the skynet path, chosen from the fix's
        // area 310104.
        assertEquals("http://127.0.0.1:${server.port()}/skynet/", SpHelper.getInstance().alarmServersHost)
        assertTrue(ApiClient.getAlarmApi() != null)
        running("the message channel") { stomp?.get()?.mStompClient?.isConnected() == true }
    }

    /** Job 3: the area tree, drilled and backed out of; the choice is kept and shown; the channel still carries calls and chat. */
    @Test
    fun chooseArea() {
        place(23.129, 113.264, "广东省", "广州市", "越秀区", "440104")
        val home = loggedIn(grantLocation = false)
        answer(home, true)
        answer(home, true)
        // Waits until both the connected channel and a stored fix are there before areas are
        // chosen.
        running("the home configuration") { stomp?.get()?.mStompClient?.isConnected() == true && EmergencyApplication.mapLocation != null }

        selectArea(home) { select ->
            val list = select.findViewById<RecyclerView>(R.id.recycler_view)
            // Each pass moves the clock 100 ms, until the adapter holds four items.
            waitFor("the area tree") { advance(100); list.adapter!!.itemCount == 4 }
            assertTrue(screenTexts(select).containsAll(listOf("广东省广州市越秀区", "B", "北京市", "S", "上海市", "Z", "浙江省")))
            tapRow(list, "浙江省")
            // Tapping a province replaces the rows with its cities.
            assertEquals(listOf("杭州市", "宁波市"), rows(list))
            // The back arrow goes up one level, so the province has to be tapped again before
            // drilling down.
            select.findViewById<View>(R.id.iv_left).performClick()
            advance(100)
            tapRow(list, "浙江省")
            tapRow(list, "杭州市")
            tapRow(list, "西湖区")
        }
        // The choice is kept as province, city, district and area code, in that order.
        assertEquals(listOf("浙江省", "杭州市", "西湖区", "330106"), SpHelper.getInstance().chooseLocation.toList())
        assertEquals("杭州市西湖区", homeText(home, R.id.tv_center))
        // A call from the console after the choice must still reach the app and start
        // HasNewCallActivity, so the channel survived the change.
        server.console().videoCall(SpHelper.getInstance().phone, "", "")
        running("the centre's call") { shadowOf(app).nextStartedActivity?.component?.className == HasNewCallActivity::class.java.name }

        selectArea(home) { it.findViewById<View>(R.id.ll_select_location).performClick() }
        // Picking the current-location row switches the source type to 1 and brings back the fix's
        // own area in the title.
        assertEquals(1 to "广州市越秀区", SpHelper.getInstance().locationSourceType to homeText(home, R.id.tv_center))
        val case = server.lastCaseId(SpHelper.getInstance().phone)
        running("the case's chat") { server.subscribers("/topic/chat.message.$case") > 0 }
    }

    /** Job 4: an unfinished case shows its banner and sends the position every 10 s; its end hides it and stops that. */
    @Test
    fun unfinishedCaseBannerAndUpload() {
        place(22.543, 114.058, "广东省", "深圳市", "福田区", "440304")
        val home = loggedIn()
        running("the message channel") { stomp?.get()?.mStompClient?.isConnected() == true }
        val token = SpHelper.getInstance().token
        // Makes the case directly through the alarm API with the fix's own area code 440304, and
        // reads caseId from the answer's obj.
        val case = ApiClient.getAlarmApi()!!.addVideoCase(true, token, mapOf("alarmType" to "10", "caseAreacode" to "440304"))
            .execute().body()!!.obj.asJsonObject["caseId"].asString
        // Returning to home makes it look up the unfinished case.
        backTo(home)
        running("the banner") { homeView(home).findViewById<View>(R.id.home_fragment_top_ll).visibility == View.VISIBLE }
        assertEquals("您的警情已提交，等待深圳市急救指挥中心接警", homeText(home, R.id.home_fragment_top_tv))
        running("the first position") { server.coordinates(case).isNotEmpty() }
        // The count before the clock moves; ten seconds later at least one more position must have
        // arrived.
        val sent = server.coordinates(case).size
        advance(10_000)
        running("the next position") { server.coordinates(case).size > sent }
        // The latest upload carries the latitude that place set.
        assertEquals("22.543", server.coordinates(case).last()["lat"].asString)

        homeView(home).findViewById<View>(R.id.home_fragment_top_ll).performClick()
        val map = shadowOf(app).nextStartedActivity
        // The banner opens the case map and passes the case id under "id".
        assertEquals(ChatMapActivity::class.java.name to case, map.component!!.className to map.getStringExtra("id"))

        server.console().hangup(case, "")
        backTo(home)
        running("the banner to go") { homeView(home).findViewById<View>(R.id.home_fragment_top_ll).visibility == View.GONE }
        val last = server.coordinates(case).size
        // Registered only now, so posted holds only the codes after the case ended.
        EventBus.getDefault().register(recorder)
        advance(20_000)
        // The condition is always true; it gives the looper a pass before the count is compared.
        running("the uploads to stop") { true }
        // Twenty seconds at the ten-second rate would add two uploads if they had not stopped.
        assertEquals(last, server.coordinates(case).size)
        // At most one 661 may appear in those twenty seconds.
        assertTrue(synchronized(posted) { posted.count { it == 661 } } <= 1)   // the 10-second fixes end with the case
    }

    /** Job 5: Mine, Setup (feedback, change password), About, message centre and the (hidden) classroom page. */
    @Test
    fun mineSetupAboutAndMessagePages() {
        val home = loggedIn()
        val sp = SpHelper.getInstance()
        home.findViewById<View>(R.id.home_rg_4th_rb).performClick()
        advance(100)
        assertEquals(sp.name to sp.phone, home.findViewById<TextView>(R.id.mine_fragment_name_tv).text.toString() to
                home.findViewById<TextView>(R.id.mine_fragment_phone_tv).text.toString())
        // opened takes each started intent off the queue, so every check sees only the screen its
        // own click asked for.
        assertEquals(ContactSetupActivity::class.java.name, opened(home, R.id.mine_fragment_contact_setup_ll).component!!.className)
        assertEquals(AlarmHistoryActivity::class.java.name, opened(home, R.id.mine_fragment_alarm_history_ll).component!!.className)

        val about = start(opened(home, R.id.mine_fragment_about_ll))
        assertTrue("当前版本 V1.0.1" in screenTexts(about))
        val web = opened(about, R.id.about_activity_user_agreement_tv)
        assertEquals(NormalWebActivity::class.java.name to ApiConstant.userAgreementUrl, web.component!!.className to web.getStringExtra("url"))

        val setup = start(opened(home, R.id.mine_fragment_setup_ll))
        assertTrue(sp.phone in screenTexts(setup))
        assertTrue("验证原密码" in screenTexts(start(opened(setup, R.id.setup_modify_password_ll))))
        val feedback = start(opened(setup, R.id.setup_feedback_tv))
        // Submitting with the field empty is refused with a toast and the screen stays open.
        feedback.findViewById<View>(R.id.opinion_feedback_submit_tv).performClick()
        assertEquals("请填入意见建议内容", ShadowToast.getTextOfLatestToast())
        feedback.findViewById<EditText>(R.id.opinion_feedback_content_et).setText("地图上希望显示附近的医院")
        feedback.findViewById<View>(R.id.opinion_feedback_submit_tv).performClick()
        // Two seconds let the submission finish and the screen close.
        advance(2000)
        assertTrue(feedback.isFinishing)
        assertEquals("感谢您的意见建议", ShadowToast.getTextOfLatestToast())

        home.findViewById<View>(R.id.home_rg_1st_rb).performClick()
        advance(100)
        assertEquals("消息", homeText(home, R.id.tv_right))
        assertTrue("消息中心" in screenTexts(start(opened(homeView(home), R.id.iv_right))))
        // Page 1 has no visible tab, so the pager is moved to it directly.
        home.findViewById<ViewPager2>(R.id.home_vp).currentItem = 1 // its tab is hidden
        advance(100)
        assertTrue("急救课堂" in screenTexts(home))
    }

    // ---- helpers

    private fun place(lat: Double, lng: Double, province: String, city: String, district: String, adcode: String) =
        mapOf("latitude" to "$lat", "longitude" to "$lng", "province" to province, "city" to city, "district" to district,
            "adcode" to adcode, "address" to province + city + district).forEach { (k, v) -> System.setProperty("amap.$k", v) }

    /** Answers the system's permission screen that the app opened last. */
    private fun answer(activity: Activity, grant: Boolean) {
        // The last activity started for a result is the system permission request, whose intent
        // names the permissions asked.
        val asked = shadowOf(activity).nextStartedActivityForResult.intent
        val names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        // Granting before the result is delivered means the app's own permission check agrees with
        // the result; a denial grants nothing.
        if (grant) shadowOf(app).grantPermissions(*names)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Builds the extras that a permission result carries, with the same answer for every
        // requested name.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result }))
        advance(0)
    }

    /** Clicks the view and returns the screen it asked for, not started. */
    private fun opened(from: Any, id: Int): Intent {
        (if (from is Activity) from.findViewById(id) else (from as View).findViewById<View>(id)).performClick()
        // Runs the click's pending work so that the start it asks for is recorded.
        advance(0)
        // nextStartedActivity takes the intent off the queue, so the next call sees the one after
        // it.
        return shadowOf(app).nextStartedActivity
    }

    /**
     * The first HomeFragment attached to home, whose view holds the banner and the title bar.
     */
    private fun homeView(home: Activity): View =
        (home as HomeActivity).supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first().requireView()

    private fun homeText(home: Activity, id: Int) = homeView(home).findViewById<TextView>(id).text.toString()

    /** The area screen from the home title; runs the choice, then destroys the finished screen as Android does. */
    private fun selectArea(home: Activity, choose: (Activity) -> Unit) {
        // Starts the area screen from the exact intent that the title click asked for; setup runs
        // it through resume.
        val controller = Robolectric.buildActivity(SelectAreaActivity::class.java, opened(homeView(home), R.id.tv_center)).setup()
        choose(controller.get())
        // A choice finishes the screen; the test then destroys it and resumes home, as the system
        // would.
        running("the choice") { controller.get().isFinishing }
        controller.destroy()
        backTo(home)
    }

    /**
     * Reads only the children that are laid out, so rows scrolled out of view are missing.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }

    /** A tap on the row showing this name (the list takes taps through a gesture detector). */
    private fun tapRow(list: RecyclerView, name: String) {
        // Fails if no laid-out row shows the name.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_title).text == name }
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        // Down and up 50 ms apart at the row's centre, so the gesture detector sees a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        advance(500) // a person's taps are further apart than a double tap
    }
}
