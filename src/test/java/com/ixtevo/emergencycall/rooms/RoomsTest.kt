/*
 * Runs the library's room types through RoomHost activities built by Robolectric, each talking to
 * the test server's STOMP endpoint on its local port. A test signs a fresh account in, builds one
 * or more hosts, then joins or opens a room whose name carries System.nanoTime(), so runs do not
 * share rooms. It then waits on what the host's callbacks fill in: started, signs, duration,
 * player and positions. Every host made by host() is kept in hosts and destroyed after the test.
 */
package com.ixtevo.emergencycall.rooms

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixtevo.emergencycall.AppTestBase
import com.ixtevo.emergencycall.EmergencyApplication
import com.ixtevo.emergencycall.base.BaseWebRtcActivity
import com.ixtevo.emergencycall.bean.LoginBean
import com.ixtevo.emergencycall.utils.SpHelper
import com.ixtevo.webrtclibrary.CommandVideoRoom
import com.ixtevo.webrtclibrary.ItemSurfaceView
import com.ixtevo.webrtclibrary.KurentoSignallingBean
import com.ixtevo.webrtclibrary.MediaInfoBean
import com.ixtevo.webrtclibrary.PlayRecordRoom
import com.ixtevo.webrtclibrary.SendVideoRoom
import okhttp3.FormBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The library's rooms that the app does not use, run through the example host (RoomHost). */
class RoomsTest : AppTestBase() {

    @Test
    fun receiveOnlyRoomShowsAPublishersStream() {
        signIn()
        val room = "recv" + System.nanoTime()
        // A publisher joins through the server's console first, so the receive-only host has a
        // stream to get.
        server.console().join(room, "centre1", JsonObject())
        val host = host()
        host.join(info(room), BaseWebRtcActivity.VIDEO_JOIN)
        // started counts videoOnStart calls, so exactly 1 means one stream started and no second
        // start followed.
        waitFor("the publisher's stream") { host.started == 1 }
        host.videoRoomDisconnect()          // the room drops and the screen closes before the retry
        // Taken out of hosts before it is destroyed, so close() does not destroy it a second time.
        hosts.removeAt(hosts.lastIndex).destroy()
        advance(5000)
        // With the screen destroyed and the clock moved on, the app must still report no video
        // online.
        assertFalse(EmergencyApplication.isVideoOnLine)
    }

    @Test
    fun sendOnlyRoomPublishes() {
        signIn()
        val room = "send" + System.nanoTime()
        val sender = host()
        sender.join(info(room), BaseWebRtcActivity.VIDEO_SEND)
        signIn()    // a second phone, with another account, watches the room
        val viewer = host()
        viewer.join(info(room), BaseWebRtcActivity.VIDEO_JOIN)
        waitFor("the sender's stream at the viewer") { sender.started == 1 && viewer.started == 1 }
    }

    /** Stopped (hung up) before the join answer: the late answer starts no camera and no stream in the stopped room. */
    @Test
    fun sendOnlyRoomStoppedBeforeItsAnswer() {
        signIn()
        val host = host()
        // make runs when the signal line opens, and the room is stopped at once, before any sign
        // from the server reaches it.
        host.open(info("stop" + System.nanoTime())) { SendVideoRoom(host.mMediaSessionBean, host.mTargeViewRenderer, host).also { it.stopVideo() } }
        // signs counts every remote sign handed to the room; here the first one is its join
        // answer.
        waitFor("the join answer") { host.signs == 1 }
        assertEquals(0, host.started)
    }

    @Test
    fun recordPlaysToItsEndAndSeeks() {
        signIn()
        val host = host()
        host.open(info("play" + System.nanoTime())) { PlayRecordRoom(host.mMediaSessionBean, host.mTargeViewRenderer, "record.webm", host) }
        // duration comes from setVideoDuration and started from videoOnStart, so both the record's
        // length and its start must have arrived.
        waitFor("the record's length") { host.duration == 5000L && host.started == 1 }
        val record = host.room as PlayRecordRoom
        // Seeks with the player id that setVideoDuration stored on the host.
        record.seekTo(4000, host.player)
        // Any reported position from 4000 up to, but not including, 5000 shows that playback went
        // on from the seek point.
        waitFor("the position after seeking") { host.positions.any { it in 4000L until 5000L } }
        waitFor("the end of the record") { host.isFinishing }
        assertEquals("播放结束", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun commandRoomLaysOutTilesAndBlocksOneOnLongPress() {
        signIn()
        val room = "cmd" + System.nanoTime()
        // Two publishers of order 1 join before the host, so each should get a tile.
        for (name in listOf("甲", "乙")) server.console().join(room, name, JsonObject().apply { addProperty("publisher", name); addProperty("order", 1) })
        val host = host()
        host.open(info(room)) { CommandVideoRoom(host.mMediaSessionBean, host.screen, host, host.mHandler, true, "") }
        waitFor("a tile per publisher") { tiles(host.screen) == setOf("甲", "乙") }
        assertEquals("both receive answers off the watch", 0, (host.room.field("mKurentoServer").field("mDog").field("mQueue") as Collection<*>).size)
        // A long press on that tile raises a dialog, and confirming it blocks the publisher.
        host.screen.findViewWithTag<ItemSurfaceView>("甲").surfaceViewRenderer.performLongClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the blocked tile gone") { tiles(host.screen) == setOf("乙") }
        host.room!!.receivedNewSign(sign("""{"id":"receiveVideoAnswer","name":"甲","sdpAnswer":"v=0"}"""))    // late, for the blocked one
    }

    /** Eight streams received, the most there are: a group change still drops the old group's stream. */
    @Test
    fun commandRoomAtItsLimitDropsTheOldGroupOnAGroupChange() {
        signIn()
        val room = "full" + System.nanoTime()
        val leads = (1..7).map { "指挥$it" }
        for (name in leads) server.console().join(room, name, JsonObject().apply { addProperty("publisher", name); addProperty("order", 1) })
        // Seven leads of order 1 and one member of order 0 in group g1, the host's own group, make
        // the eight streams.
        server.console().join(room, "组员", JsonObject().apply { addProperty("publisher", "组员"); addProperty("order", 0); addProperty("videoGroupId", "g1") })
        val host = host()
        host.open(info(room).apply { videoGroupId = "g1" }) { CommandVideoRoom(host.mMediaSessionBean, host.screen, host, host.mHandler, true, "") }
        waitFor("eight tiles") { tiles(host.screen) == leads.toSet() + "组员" }
        // A member of group g2 arriving is the group change.
        host.room!!.receivedNewSign(sign("""{"id":"newGroupMemberArrived","data":{"name":"x","extraInfo":{"videoGroupId":"g2"}}}"""))
        // Only the g1 member's tile goes; the seven leads stay.
        waitFor("the old group's tile gone") { tiles(host.screen) == leads.toSet() }
    }

    private val hosts = mutableListOf<ActivityController<RoomHost>>()

    /** Each host leaves its room and closes its signal line, as when its screen closes. */
    @After
    fun close() = hosts.forEach { it.destroy() }

    /**
     * setup() takes the activity through create, start and resume, so setViewGroup has already set
     * screen before join or open runs.
     */
    private fun host() = Robolectric.buildActivity(RoomHost::class.java).setup().also { hosts += it }.get()

    /**
     * Walks the view tree and gathers the name shown on each ItemSurfaceView. Views of other kinds
     * add nothing, and two tiles with the same name count once.
     */
    private fun tiles(view: View): Set<String> = when (view) {
        is ItemSurfaceView -> setOf(view.nameTv.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { tiles(view.getChildAt(it)) }.toSet()
        else -> emptySet()
    }

    private fun sign(json: String) = Gson().fromJson(json, KurentoSignallingBean::class.java)

    /** A room's media info as the server hands it out: signalling over its STOMP. */
    private fun info(room: String) = Gson().fromJson(
        """{"id":"$room","signalingBean":{"protocolFlag":"stomp","stompDestination":"$room",
           "stompHost":"ws://127.0.0.1:${server.port()}/skynet/ws/websocket"}}""", MediaInfoBean::class.java)

    /** A new account, logged in through the hub as the login screen does; SpHelper keeps it. */
    private fun signIn() {
        // Each call makes a new account, so a second signIn saves another user's login over the
        // first.
        val phone = newAccount()
        val login = http("api/login", FormBody.Builder().add("userName", phone).add("password", "123456").build())
        // The login reply's obj member holds the LoginBean fields.
        SpHelper.getInstance().saveAll(Gson().fromJson(JsonParser.parseString(login).asJsonObject["obj"], LoginBean::class.java))
    }
}
