package com.ixtevo.emergencycall.records

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.amap.api.location.StandInPlace
import com.amap.api.maps.TextureMapView
import com.google.gson.JsonParser
import com.ixtevo.emergencycall.AppTestBase
import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.fuction.alarm.HistoryDetailActivity
import com.ixtevo.emergencycall.utils.SpHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Alarm history (Mine → history), paged, and the alarm detail that refreshes itself. */
class AlarmHistoryTest : AppTestBase() {

    /** A video call as the home screen places it (user/app-call), from this address; returns the case id. */
    private fun call(address: String): String {
        val body = """{"alarmType":"10","callType":10,"caseAreacode":"110101","caseProvince":"北京市","caseCity":"北京市",
            "caseDistrict":"东城区","functionSource":10,"relationType":1,"userAddress":"$address"}"""
        val answer = http(SpHelper.getInstance().alarmServersHost + "user/app-call",
            body.toRequestBody("application/json".toMediaType()), SpHelper.getInstance().token)
        return JsonParser.parseString(answer).asJsonObject["obj"].asJsonObject["caseId"].asString
    }

    /** What a pull on the list does: the spinner shows and the screen's refresh listener runs. */
    private fun pull(a: Activity, id: Int) {
        a.findViewById<SwipeRefreshLayout>(id).isRefreshing = true
        (a as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun pagedHistoryAndDetail() {
        val home = loggedIn()
        for (i in 1..11) call("地址$i")
        home.findViewById<View>(R.id.home_rg_4th_rb).performClick()
        waitFor("the mine page") { home.findViewById<View>(R.id.mine_fragment_alarm_history_ll) != null }
        home.findViewById<View>(R.id.mine_fragment_alarm_history_ll).performClick()
        val history = next()
        val rv = history.findViewById<RecyclerView>(R.id.alarm_history_rv)
        val row = { i: Int -> rv.findViewHolderForAdapterPosition(i)?.itemView }

        // newest first, ten a page; the second page comes at the end of the list
        waitFor("page 1") { rv.adapter!!.itemCount == 10 && row(0) != null }
        assertEquals("地址11", text(row(0)!!, R.id.item_report_history_case_location_tv))
        assertEquals("视频报警", text(row(0)!!, R.id.item_report_history_case_name_tv))
        rv.scrollToPosition(9)
        waitFor("page 2") { rv.adapter!!.itemCount == 11 }
        rv.scrollToPosition(10)
        waitFor("the last row") { row(10) != null }
        assertEquals("地址1", text(row(10)!!, R.id.item_report_history_case_location_tv))

        // a pull at the top starts again from page 1
        val caseId = call("地址12")
        rv.scrollToPosition(0)
        pull(history, R.id.alarm_history_swipe_refresh_layout)
        waitFor("page 1 again") { rv.adapter!!.itemCount == 10 && row(0)?.let { text(it, R.id.item_report_history_case_location_tv) } == "地址12" }
        assertTrue(!history.findViewById<SwipeRefreshLayout>(R.id.alarm_history_swipe_refresh_layout).isRefreshing)

        // the detail: type, time, place, state, notice; the map at the user's position
        row(0)!!.performClick()
        val detail = next()
        val state = { text(detail.window.decorView, R.id.report_handle_state_tv) }
        waitFor("the detail") { state() == "等待接警" }
        assertEquals("视频报警", text(detail.window.decorView, R.id.tv_alarm_type))
        assertEquals(text(row(0)!!, R.id.item_report_history_case_time_tv), text(detail.window.decorView, R.id.tv_time))
        assertEquals("地址12", text(detail.window.decorView, R.id.tv_site))
        assertEquals("您的警情已提交，等待北京市急救指挥中心接警", text(detail.window.decorView, R.id.alarm_detail_handle_notice_tv))
        val map = detail.findViewById<TextureMapView>(R.id.amap_view).map
        assertTrue(map.isMyLocationEnabled)
        assertEquals(StandInPlace.latitude(), map.cameraPosition.target.latitude, 1e-6)
        assertEquals(StandInPlace.longitude(), map.cameraPosition.target.longitude, 1e-6)

        // every 10 seconds, and on a pull
        server.console().accept(caseId, "王医生")
        advance(9000)
        assertEquals("等待接警", state())
        advance(1000)
        waitFor("the 10-second refresh") { state() == "已接警" }
        server.console().hangup(caseId, "")
        pull(detail, R.id.alarm_detail_refresh)
        waitFor("the pull refresh") { state() == "已结束" }

        // a case the server doesn't know: the loading circle closes and the error shows
        HistoryDetailActivity.to(history, "missing")
        next()
        waitFor("the error") { ShadowToast.getTextOfLatestToast() == "警情不存在" && shownDialogs().isEmpty() }
    }
}
