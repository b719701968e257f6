/*
 * Plays the alarm centre's part through the stub server's console (push, accept, say, hangup,
 * timeout, videoCall) and checks the call screens that result. The checks cover screen texts, chat
 * rows, WebRTC objects read by reflection through field, and the server's records of cases, rooms,
 * chat and acks. home() gives a logged-in account with camera and microphone granted and its
 * StompService running. call() passes through locate and the confirm dialog before the call screen
 * opens. running keeps the service and the main looper turning while a test waits, so that pushes
 * reach the app.
 */
package com.ixtevo.emergencycall.call

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.os.Vibrator
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixtevo.emergencycall.AppTestBase
import com.ixtevo.emergencycall.EmergencyApplication
import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.fuction.alarm.HasNewCallActivity
import com.ixtevo.emergencycall.fuction.alarm.VideoAlarmActivity
import com.ixtevo.emergencycall.module.stompNew.StompClient
import com.ixtevo.emergencycall.module.webrtcController.WebRtcSignController
import com.ixtevo.emergencycall.utils.SpHelper
import com.ixtevo.webrtclibrary.LiveVideoRoom
import com.ixtevo.webrtclibrary.ProxyVideoSink
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The video alarm call (HomeFragment → VideoAlarmActivity) and the centre's incoming call (HasNewCallActivity). */
class VideoCallTest : AppTestBase() {

    /**
     * Read on each use, so it always gives the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun callForMyself() {
        val home = home()
        val call = call(home, R.id.home_call_with_myself_cl)
        val caseId = server.lastCaseId(SpHelper.getInstance().phone)
        // The texts are compared in order: the centre name, the two calling lines, then the
        // buttons, ending with cancel.
        assertEquals(listOf("北京市急救指挥中心", "正在呼叫北京市急救指挥中心", "请保持手机畅通，接警员马上接听", "聊天", "地址", "照片", "切换", "取消"), screenTexts(call))
        // The room must hold exactly this user's id and nobody else's.
        waitFor("the room joined") { server.roomMembers(caseId) == listOf(SpHelper.getInstance().userId) }

        server.console().push(SpHelper.getInstance().phone, "R_ALARM_RECEIVED_ALARM_NOTICE", json("""{"caseId":"$caseId","tip":"已接警"}"""), "", "")
        // After the receipt, the calling lines are gone and the last button reads as hang-up
        // instead of cancel.
        running("the centre's receipt") { screenTexts(call) == listOf("北京市急救指挥中心已接警，请描述您的情况", "聊天", "地址", "照片", "切换", "挂断") }
        server.console().accept(caseId, "")
        running("the centre's video") { fed(call) }
        // Reflection walks the call's private fields down to the Kurento peer manager.
        val peers = call.field("mWebRtcManager").field("mLiveVideoRoom").field("mKurentoServer").field("mKurentoPeerManager")
        // There must be exactly one receiving peer connection; its remoteCandidates list is the
        // same object that is polled next.
        val ice = (peers.field("mRecivePeerConnectionMap") as Map<*, *>).values.single().field("remoteCandidates") as List<*>
        running("the centre's candidate (it answers the app's own, which may go after the video)") { ice.isNotEmpty() }
        val room = call.field("mWebRtcManager").field("mLiveVideoRoom") as LiveVideoRoom
        val local = peers.field("mLocalVideoTrack") as org.webrtc.VideoTrack
        // The track is switched off and then on, and enabled() is checked after each switch.
        for (on in listOf(false, true)) { room.setVideoTrackSwitch(on); assertEquals(on, local.enabled()) }

        send(call, R.id.video_alarm_chat_iv, "我摔倒了")
        // The input field is cleared only once the message has been sent.
        running("the echo") { call.findViewById<EditText>(R.id.video_alarm_msg_input_et).text.isEmpty() }
        server.console().say(caseId, "", "请保持冷静")
        send(call, R.id.video_alarm_loc_iv, "3号楼")
        // The storage app op is allowed before the photo button is tapped.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        click(call, R.id.video_alarm_pic_iv)
        val photo = File(app.cacheDir, "scene.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // A three-byte file in the cache directory is returned as the picker's result for the
        // activity the photo button started.
        shadowOf(call).receiveResult(shadowOf(call).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Each chat row gives a time and a message, so eight texts means four messages.
        running("the photo") { rows(call).size == 8 }
        assertEquals(listOf("我摔倒了", "请保持冷静", "您的地点:北京市北京市东城区东长安街(3号楼)", "照片材料“scene.jpg”发送成功"),
            rows(call).filterIndexed { i, _ -> i % 2 == 1 })
        val said = server.chat(caseId).map { it["msg"].asString }
        // On the server, the address is wrapped in address tags and is the third message in the
        // chat.
        assertEquals("[address]北京市北京市东城区东长安街(3号楼)[/address]", said[2])
        // The photo reaches the chat as an img tag around F followed by digits.
        assertTrue(said[3].matches(Regex("""\[img]F\d+\[/img]""")))

        val camera = peers.field("mCapturer")
        val before = camera.field("cameraName")
        click(call, R.id.video_alarm_switch_camera_iv)
        // The switch is checked through the capturer's cameraName field.
        waitFor("the other camera") { camera.field("cameraName") != before }

        // the signalling fails twice, then the network is back: one reconnect, on a new line and a new room
        val signal = call.field("mWebRtcManager").field("mWebRtcSignController") as WebRtcSignController
        val line = signal.field("mStompClient")
        // Two signalling errors in a row, followed by the running loop below, lead to a single
        // reconnect.
        signal.netStatusError()
        signal.netStatusError()
        running("the room again") { call.field("mWebRtcManager").field("mLiveVideoRoom") !== room }
        assertNull(room.field("mFullRenderer"))                         // the room it replaced is stopped
        // The old StompClient is left disconnected.
        assertFalse((line as StompClient).isConnected())
        val again = call.field("mWebRtcManager").field("mLiveVideoRoom")
        // Real time passes and the looper is run once, after which the room must be the same
        // object, so the pings have not started a second reconnect.
        Thread.sleep(2500)
        running("the pings") { true }
        assertSame(again, call.field("mWebRtcManager").field("mLiveVideoRoom"))

        click(call, R.id.video_alarm_hangup_iv)
        clickText("结束")
        // The server must show the case as hung up and its room must be empty.
        running("the hang-up") { case(caseId)["state"].asString == "已挂断" && server.roomMembers(caseId).isEmpty() }
        advance(1000)
        assertTrue(call.isFinishing)
        // Only after destroy is isVideoOnLine false.
        destroy(call)
        assertFalse(EmergencyApplication.isVideoOnLine)
    }

    /** The call screen ended by the system while the case is open: the centre's next line is a chat notification that opens the chat. */
    @Test
    fun chatAfterTheCallScreenIsGone() {
        val call = call(home(), R.id.home_call_with_myself_cl)
        val caseId = server.lastCaseId(SpHelper.getInstance().phone)
        server.console().accept(caseId, "")
        // The call screen has to subscribe to the case's chat topic before it is destroyed.
        running("the case's chat topic") { server.subscribers("/topic/chat.message.$caseId") > 0 }
        destroy(call)
        server.console().say(caseId, "", "请到楼下等候")
        val notices = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Notifications are matched on EXTRA_TEXT alone.
        val line = { n: Notification -> n.extras.getCharSequence(Notification.EXTRA_TEXT) == "请到楼下等候" }
        running("the chat notification") { notices.allNotifications.any(line) }
        // The notification's PendingIntent carries an activity intent, which is started the way a
        // tap would start it.
        val chat = start(shadowOf(notices.allNotifications.first(line).contentIntent).savedIntent)
        running("the line in the chat") { "请到楼下等候" in screenTexts(chat) }
    }

    @Test
    fun callForARelativeEndsWhenTheCentreHangsUpOrForSomeoneElseTimesOut() {
        val home = home()
        // Creates a relative over HTTP with the account's token; whetherItSMe is 0.
        http("modular/healthFile/create", """{"name":"王芳","idCard":"110101195001011234","whetherItSMe":0}"""
            .toRequestBody("application/json".toMediaType()), SpHelper.getInstance().token)
        locate(home)
        click(home, R.id.home_call_with_family_cl)
        // screenTexts(null) reads only the shown dialogs.
        waitFor("the relatives") { screenTexts(null).contains("王芳") }
        clickText("确定")
        val relative = screen<VideoAlarmActivity>()
        val relativeCase = server.lastCaseId(SpHelper.getInstance().phone)
        assertEquals("王芳", case(relativeCase)["creatorName"].asString)
        server.console().push(SpHelper.getInstance().phone, "R_ACCEPT_TRANSFER_ALARM", json("""{"alarmCenterName":"东城区急救分中心"}"""), "", "")
        running("the transfer") { text(relative, R.id.video_alarm_process_center_name_tv) == "东城区急救分中心" }
        server.console().hangup(relativeCase, "")
        // The clock is moved on during every poll, so a delayed finish comes due.
        running("the centre's hang-up") { advance(1000); relative.isFinishing }
        destroy(relative)

        val other = call(home, R.id.home_call_with_other_cl)
        val otherCase = server.lastCaseId(SpHelper.getInstance().phone)
        // A call for someone else gets a creatorName that starts with the prefix shown.
        assertTrue(case(otherCase)["creatorName"].asString.startsWith("他人"))
        server.console().timeout(otherCase, "")
        running("the timeout") { advance(1000); other.isFinishing }
        destroy(other)
        // a rotation while the relatives are listed makes the screen and the list again
        click(home, R.id.home_call_with_family_cl)
        waitFor("the relatives again") { screenTexts(null).contains("王芳") }
        // This passes as long as recreating the screen and running its posts throws nothing.
        home.recreate()
        advance(0)
    }

    @Test
    fun cameraDeniedForGoodAsksForTheSettings() {
        // Uses loggedIn rather than home(), so the camera and microphone are not granted.
        val home = loggedIn()
        locate(home)
        click(home, R.id.home_call_with_myself_cl)
        clickText("确认")
        val asked = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        // Both permissions are denied with -1, which is PERMISSION_DENIED.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2) { -1 })
        advance(0)
        assertTrue(screenTexts(home).contains(home.getString(R.string.permission_alarm_tip)))
        // No case reaches the server when the permissions are denied.
        assertNull(server.lastCaseId(SpHelper.getInstance().phone))
    }

    @Test
    fun incomingCallAnswered() {
        val home = home()
        // The returned message id is the key for reading the app's ack.
        val messageId = server.console().videoCall(SpHelper.getInstance().phone, "", "")
        val ring = screen<HasNewCallActivity>()
        assertEquals(2000, shadowOf(app.getSystemService(Vibrator::class.java)).milliseconds)
        click(ring, R.id.has_new_call_answer_tv)
        val call = screen<VideoAlarmActivity>()
        // Answering acks the call with code "1".
        assertEquals("1", server.ackCode(messageId))
        assertTrue(ring.isFinishing)
        destroy(ring)
        // An answered call shows no calling lines, only the buttons.
        assertEquals(listOf("聊天", "地址", "照片", "切换", "挂断"), screenTexts(call))
        running("the centre's video") { fed(call) }
        server.console().hangup(server.lastCaseId(SpHelper.getInstance().phone), "")
        running("the end") { advance(1000); call.isFinishing }
        destroy(call)
    }

    @Test
    fun incomingCallRejectedByButtonBackTimeoutOrTheCentre() {
        home()
        val phone = SpHelper.getInstance().phone
        // Four ways to end the ring: the reject button, Back, sixty seconds of looper time for the
        // ring's timeout, and the centre's R_CANCEL push.
        val ends = listOf<(Activity) -> Unit>(
            { click(it, R.id.has_new_call_reject_tv) },
            { it.onBackPressed() },
            { advance(60_000) },
            { server.console().push(phone, "R_CANCEL", JsonObject(), "", ""); running("the cancel") { it.isFinishing } })
        for (end in ends) {
            val messageId = server.console().videoCall(phone, "", "")
            val ring = screen<HasNewCallActivity>()
            end(ring)
            // Each of the four ways has to ack the call with code "2".
            running("the answer 2") { server.ackCode(messageId) == "2" }
            assertTrue(ring.isFinishing)
            destroy(ring)
        }
    }

    // ---- helpers

    /** The home screen of a new account with camera and microphone allowed, its message channel running. */
    private fun home(): Activity {
        val home = loggedIn()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // Runs the StompService that the login asked for, so pushes reach the app.
        runStompService()
        advance(0)
        return home
    }

    /** The first tap after a fresh install only gets the location fix, as the app says; the next one calls. */
    private fun locate(home: Activity) {
        // loggedIn clears the static fix, so in each test the first call goes through here only
        // once.
        if (EmergencyApplication.mapLocation != null) return
        click(home, R.id.home_call_with_myself_cl)
        clickText("确认")
        waitFor("the location fix") { EmergencyApplication.mapLocation != null }
    }

    private fun call(home: Activity, id: Int): VideoAlarmActivity {
        locate(home)
        click(home, id)
        clickText("确认")
        return screen<VideoAlarmActivity>()
    }

    private inline fun <reified T : Activity> screen(): T {
        // Waits through running, so the message service keeps handling pushes in the meantime.
        running(T::class.java.simpleName) { shadowOf(app).peekNextStartedActivity()?.component?.className == T::class.java.name }
        return next() as T
    }

    /** The local video goes to the full renderer and the centre's to the small one. */
    private fun fed(call: Activity): Boolean {
        val room = call.field("mWebRtcManager").field("mLiveVideoRoom")
        // Returns false while the local track or the remote stream is still missing.
        val local = room.field("mKurentoServer").field("mKurentoPeerManager").field("mLocalVideoTrack") ?: return false
        val remote = room.field("mRemoteMediaStream") as org.webrtc.MediaStream? ?: return false
        // A track shows on a renderer when one of its sinks has that renderer as its target,
        // compared by identity.
        fun shows(track: Any?, renderer: String) = (track.field("sinks") as List<*>).any { (it as ProxyVideoSink).target === room.field(renderer) }
        return shows(local, "mFullRenderer") && shows(remote.videoTracks[0], "mSmallRenderer")
    }

    /** Opens the input panel with a chat or address button, types and sends; waits until the server has it. */
    private fun send(call: Activity, button: Int, text: String) {
        click(call, button)
        call.findViewById<EditText>(R.id.video_alarm_msg_input_et).setText(text)
        click(call, R.id.video_alarm_msg_send_btn)
        // Matched with contains, because the server may wrap the text, as it does with the address
        // tags.
        running("'$text' sent") { server.chat(server.lastCaseId(SpHelper.getInstance().phone)).any { it["msg"].asString.contains(text) } }
    }

    /**
     * Reads the console listing at the server's root rather than under the hub; first throws if no
     * case has this id.
     */
    private fun case(caseId: String): JsonObject =
        JsonParser.parseString(http("http://127.0.0.1:${server.port()}/console/")).asJsonObject["list"].asJsonArray
            .map { it.asJsonObject }.first { it["caseId"].asString == caseId }

    private fun json(text: String) = JsonParser.parseString(text).asJsonObject

    /** The texts of the call screen's chat rows (time, message). */
    private fun rows(call: Activity): List<String> {
        // Every row is built through adapter.getView with no view to reuse, so rows that are off
        // screen are counted as well; only visible, non-blank TextViews are kept.
        val lv = call.findViewById<ListView>(R.id.video_alarm_lv)
        return (0 until lv.adapter.count).flatMap { row -> views(lv.adapter.getView(row, null, lv)) }
            .filter { it is TextView && it.visibility == View.VISIBLE && it.text.isNotBlank() }.map { (it as TextView).text.toString() }
    }
}
