package com.ixtevo.emergencycall.chat

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.StandInPlace
import com.google.gson.JsonParser
import com.ixtevo.emergencycall.AppTestBase
import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.fuction.alarm.ChatActivity
import com.ixtevo.emergencycall.fuction.alarm.ChatMapActivity
import com.ixtevo.emergencycall.fuction.main.FullImageActivity
import com.ixtevo.emergencycall.net.ApiConstant
import com.ixtevo.emergencycall.utils.ActivityTracker
import com.ixtevo.emergencycall.utils.SdCard
import com.ixtevo.emergencycall.utils.SpHelper
import okhttp3.FormBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer.State.STARTED
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.util.DataSource
import java.io.File

/** Chat with the centre, the text-call invitation and chat notification, the case map, the full-screen image. */
@Config(shadows = [RecordingMediaRecorder::class])
class ChatTest : AppTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun quietEarlierScreens() {
        // Robolectric never destroys the screens of earlier tests in this JVM: they would still answer
        // the app's events (678 rings on each HomeActivity) and head ActivityTracker.
        ActivityTracker.getsActivities().forEach { EventBus.getDefault().unregister(it); ActivityTracker.onDestory(it) }
    }

    @Test
    fun chat() {
        val (home, caseId) = homeWithCase()
        val centreImage = upload("centre-image")
        val centreVideo = upload("centre-video")
        val centreVoice = upload("centre-voice")
        listOf("您好，请讲", "[img]$centreImage[/img]", "[video]$centreVideo[/video]", "[voice]$centreVoice[/voice]")
            .forEach { server.console().say(caseId, "调度员", it) }
        val chat = openChat(home)
        val history = listOf("left 调度员: text 您好，请讲", "left 调度员: image", "left 调度员: video", "left 调度员: voice ")
        waitForRows("the history", chat, history)

        send(chat, "   ")
        advance(500)
        assertEquals(history, rows(chat))
        send(chat, "救护车到哪了")
        assertEquals("right 我: text 救护车到哪了 (sending)", rows(chat).last())

        click(chat.findViewById(R.id.ivAdd))
        click(chat.findViewById(R.id.rlPhoto))
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0) // 从相册选择
        pick(chat, "image/*", "my-image")

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        click(chat.findViewById<View>(R.id.bottom_layout).findViewById(R.id.ivAudio)) // not a voice row's ivAudio
        val record = chat.findViewById<View>(R.id.btnAudio)
        assertTrue(record.isShown)
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertTrue(screenTexts(chat).contains("手指上滑，取消发送"))
        advance(1500) // frames may run the clock on a little
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 5f, 0))

        click(chat.findViewById(R.id.ivAdd))
        click(chat.findViewById(R.id.rlVideo))
        pick(chat, "video/*", "my-video")

        val sent = listOf("right 我: text 救护车到哪了", "right 我: image", "right 我: voice 2\"", "right 我: video")
        waitForRows("the sent lines back through the topic", chat, history + sent)
        val files = server.hubUrl().replace("hub/", "platform/fileservice/")
        assertEquals(setOf("救护车到哪了", "[img]my-image", "[voice]voice", "[video]my-video"), server.chat(caseId).drop(4).map {
            val msg = it["msg"].asString
            if (msg.startsWith("[")) msg.substringBefore("]") + "]" + http(files + msg.substringAfter("]").substringBefore("[")) else msg
        }.toSet())

        // a voice row plays its clip on tap, a tap on another plays that one instead, a second tap or the end stops it
        val voice = { row: Int -> shownRow(chat, row).findViewById<View>(R.id.rlAudio) }
        click(voice(3))
        assertEquals(DataSource.toDataSource(ApiConstant.uploadFileUrl + centreVoice) to STARTED, playing(chat))
        click(voice(6))
        assertEquals(DataSource.toDataSource(File(SdCard.getAudio()).listFiles()!!.single().absolutePath) to STARTED, playing(chat))
        click(voice(6))
        assertNull(playing(chat))
        click(voice(3))
        advance(500) // the clip's end releases the player
        assertNull(playing(chat))

        server.console().say(caseId, "调度员", "救护车五分钟后到")
        waitForRows("the centre's line", chat, history + sent + "left 调度员: text 救护车五分钟后到")

        shownRow(chat, 2).findViewById<View>(R.id.bivPic).performClick()
        waitFor("the received video") { shadowOf(app).peekNextStartedActivity() != null }
        val player = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, player.action)
        assertEquals("video/*", player.type)
        assertEquals("centre-video", File(SdCard.getVideo(), "$centreVideo.mp4").readText())

        shownRow(chat, 1).findViewById<View>(R.id.bivPic).performClick()
        assertEquals(FullImageActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // opened again, own lines come back from the history on the right
        val again = openChat(ActivityTracker.getsActivities().first { it is ChatMapActivity })
        waitForRows("the history with own lines", again, history + listOf("right 我: text 救护车到哪了", "right 我: image",
            "right 我: voice ", "right 我: video", "left 调度员: text 救护车五分钟后到"))
    }

    @Test
    fun textCallInvitationAndChatNotification() {
        val (home, caseId) = homeWithCase()
        server.console().say(caseId, "调度员", "请问现在情况如何？")
        val notices = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor("the chat notification") {
            notices.allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TEXT) == "请问现在情况如何？" }
        }
        val notice = notices.allNotifications.first { it.extras.getCharSequence(Notification.EXTRA_TEXT) == "请问现在情况如何？" }

        server.console().textCall(SpHelper.getInstance().userId, caseId)
        waitFor("the invitation") { screenTexts(home).contains("急救人员找你沟通案情，是否接受？") }
        val vibrator = shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        assertTrue(vibrator.isVibrating)
        clickText("接受")
        assertFalse(vibrator.isVibrating)
        val chat = next()
        assertEquals(caseId, chat.intent.getStringExtra("topicId"))
        waitForRows("the chat of the room", chat, listOf("left 调度员: text 请问现在情况如何？"))

        val fromNotice = start(shadowOf(notice.contentIntent).savedIntent)
        assertTrue(fromNotice is ChatActivity)
        waitForRows("the chat from the notification", fromNotice, listOf("left 调度员: text 请问现在情况如何？"))

        // the ringing ends with the screen that asks
        destroy(fromNotice)
        destroy(chat)
        server.console().textCall(SpHelper.getInstance().userId, caseId)
        waitFor("the invitation again") { vibrator.isVibrating }
        destroy(home)
        assertFalse(vibrator.isVibrating)
    }

    @Test
    fun caseMap() {
        val (home, caseId) = homeWithCase()
        server.console().accept(caseId, "王医生")
        click(home.findViewById(R.id.home_fragment_top_ll))
        val map = next() as ChatMapActivity // its first own-location fix comes as it opens
        waitFor("the police list") { map.findViewById<TextView>(R.id.tv_police_name).text == "王医生" }
        assertEquals("北京市急救指挥中心", map.findViewById<TextView>(R.id.tv_police_home_name).text)

        waitFor("the map receiving positions") { server.console().position(caseId, "李司机", "", 39.92, 116.41, "东四") > 0 }
        waitFor("the responder's marker") { markers(map) == listOf("39.92,116.41") }
        server.console().position(caseId, "李司机", "", 39.93, 116.42, "")
        waitFor("the marker moved") { markers(map) == listOf("39.93,116.42") }

        advance(10_000) // the next own-location fix draws the route to the latest position
        waitFor("the route") {
            map.mMap.mapScreenMarkers.map { "${it.title} ${it.position.latitude},${it.position.longitude}" } ==
                listOf("起点 ${StandInPlace.latitude()},${StandInPlace.longitude()}", "终点 39.93,116.42")
        }

        click(map.findViewById(R.id.iv_photo))
        val chat = next()
        assertTrue(chat is ChatActivity)
        assertEquals(caseId, chat.intent.getStringExtra("topicId"))
        assertEquals(caseId, chat.intent.getStringExtra("caseId"))
    }

    @Test
    fun fullImage() {
        val (home, caseId) = homeWithCase()
        server.console().say(caseId, "调度员", "[img]${upload("picture")}[/img]")
        val chat = openChat(home)
        waitForRows("the image", chat, listOf("left 调度员: image"))

        for (close in listOf<(FullImageActivity) -> Unit>({ it.findViewById<View>(R.id.full_image).performClick() }, { it.onBackPressed() })) {
            val thumbnail = shownRow(chat, 0).findViewById<View>(R.id.bivPic)
            thumbnail.performClick()
            ShadowChoreographer.setPaused(true) // frames come only as the clock runs, so the animation can be seen
            val full = next() as FullImageActivity
            val image = full.findViewById<ImageView>(R.id.full_image)
            frames(20)
            assertEquals("starts at the thumbnail's size", thumbnail.width.toFloat() / image.width, image.scaleX, 0.01f)
            frames(600)
            assertEquals(1f, image.scaleX, 0.001f)
            assertEquals(0f, image.translationY, 0.001f)
            assertEquals(255, full.findViewById<View>(R.id.full_lay).background.alpha)
            close(full)
            frames(300)
            assertFalse(full.isFinishing)
            frames(300)
            assertTrue(full.isFinishing)
            ShadowChoreographer.setPaused(false)
        }
    }

    // ---- helpers

    /** Lets the clock run frame by frame (with a paused Choreographer a frame comes only as the clock passes it). */
    private fun frames(ms: Long) = repeat((ms / 16).toInt() + 1) { advance(16) }

    /** A logged-in home with an open case (made through the alarm API, as a call makes it) and its message channel. */
    private fun homeWithCase(): Pair<Activity, String> {
        val home = loggedIn()
        val answer = http(server.hubUrl().replace("hub/", "skynet/user/app-call"),
            FormBody.Builder().add("alarmType", "10").add("caseAreacode", "110101").build(), SpHelper.getInstance().token)
        val caseId = JsonParser.parseString(answer).asJsonObject["obj"].asJsonObject["caseId"].asString
        backTo(home) // the unfinished case is asked for on resume
        waitFor("the unfinished-case banner") { home.findViewById<View>(R.id.home_fragment_top_ll).isShown }
        runStompService()
        waitFor("the case's chat topic") { server.subscribers("/topic/chat.message.$caseId") > 0 }
        return home to caseId
    }

    /** The case's chat from the case map's photo button (the map opened from the home banner). */
    private fun openChat(from: Activity): Activity {
        val map = if (from is ChatMapActivity) from else { click(from.findViewById(R.id.home_fragment_top_ll)); next() }
        click(map.findViewById(R.id.iv_photo))
        return next()
    }

    /** A file the centre puts on the file service; returns its id. */
    private fun upload(content: String): String {
        val answer = http(server.hubUrl().replace("hub/", "platform/fileservice/upload"), content.toRequestBody())
        return JsonParser.parseString(answer).asJsonObject["obj"].asJsonObject["files"].asString
    }

    /** Types and sends (the main looper is not run, so a line is seen before it comes back). */
    private fun send(chat: Activity, text: String) {
        chat.findViewById<EditText>(R.id.et_content).setText(text)
        chat.findViewById<View>(R.id.btn_send).performClick()
    }

    /** Answers the picker the chat asked for with a file holding this content. */
    private fun pick(chat: Activity, type: String, content: String) {
        val asked = shadowOf(chat).nextStartedActivityForResult
        assertEquals(type, asked.intent.type)
        shadowOf(app).clearNextStartedActivities() // answered here: not a screen that a later wait should take
        val file = File(chat.cacheDir, content).apply { writeText(content) }
        shadowOf(chat).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        advance(0)
    }

    /** Each chat row as shown: side (own lines right), name, kind and text, "(sending)" until sent. */
    private fun rows(chat: Activity): List<String> {
        val list = chat.findViewById<RecyclerView>(R.id.rv_chat_list)
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).map { i ->
            val row = adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
            val progress = row.findViewById<View>(R.id.chat_item_progress)
            val kind = when {
                row.findViewById<View>(R.id.ivPlay) != null -> "video"
                row.findViewById<View>(R.id.bivPic) != null -> "image"
                row.findViewById<View>(R.id.tvDuration) != null -> "voice " + row.findViewById<TextView>(R.id.tvDuration).text
                else -> "text " + row.findViewById<TextView>(R.id.chat_item_content_text).text
            }
            (if (progress != null) "right " else "left ") + row.findViewById<TextView>(R.id.chat_item_name).text + ": " + kind +
                (if (progress?.visibility == View.VISIBLE) " (sending)" else "")
        }
    }

    private fun waitForRows(what: String, chat: Activity, expected: List<String>) {
        try {
            waitFor(what) { rows(chat) == expected }
        } catch (e: AssertionError) {
            assertEquals(what, expected, rows(chat))
        }
    }

    /** The row at this position as laid out in the list. */
    private fun shownRow(chat: Activity, position: Int): View {
        val list = chat.findViewById<RecyclerView>(R.id.rv_chat_list)
        list.scrollToPosition(position)
        advance(100)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The chat's voice player: its clip and state; null when none plays. */
    private fun playing(chat: Activity) = (ChatActivity::class.java.getDeclaredField("mAudioPlayer").apply { isAccessible = true }
        .get(chat) as MediaPlayer?)?.let { shadowOf(it).run { dataSource to state } }

    /** The responders' markers (those that carry their sender) as "lat,lng". */
    private fun markers(map: ChatMapActivity) =
        map.mMap.mapScreenMarkers.filter { it.getObject() != null }.map { "${it.position.latitude},${it.position.longitude}" }
}

/** Robolectric's MediaRecorder writes nothing; this one leaves its recording in the output file when stopped. */
@Implements(MediaRecorder::class)
class RecordingMediaRecorder : ShadowMediaRecorder() {
    @Implementation
    override fun stop() {
        super.stop()
        File(outputPath).writeText("voice")
    }
}
