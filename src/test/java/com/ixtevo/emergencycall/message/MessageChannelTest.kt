/*
 * Drives the STOMP channel that runs inside the StompService and checks what reaches the app. Each
 * test logs in and waits until the service's client reports connected and the server counts a
 * subscriber on /queue/PERSON. Then the server console pushes events, places calls or sends chat,
 * and the test checks the effect. Posted is registered on the default EventBus only after the
 * channel is up and unregistered after each test, so its list holds what handlers post during that
 * test. Periodic work is stepped with advance, and conditions are waited for under a name through
 * running and waitFor. The last two tests call the vendor push screen and the push log directly,
 * without using the channel.
 */
package com.ixtevo.emergencycall.message

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.amap.api.location.StandInPlace
import com.google.gson.JsonObject
import com.ixtevo.emergencycall.AppTestBase
import com.ixtevo.emergencycall.EmergencyApplication
import com.ixtevo.emergencycall.bean.ChatMsgTextEntity
import com.ixtevo.emergencycall.module.appDatabase.MessageLogHandle
import com.ixtevo.emergencycall.fuction.alarm.HasNewCallActivity
import com.ixtevo.emergencycall.servers.StompService
import com.ixtevo.emergencycall.tools.factorypush.PushActivity
import com.ixtevo.emergencycall.tools.eventbus.EventBusHelper
import com.ixtevo.emergencycall.tools.eventbus.EventBusMessage
import com.ixtevo.emergencycall.utils.SpHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Collections
import java.util.UUID

/**
 * The message channel: the StompService that the home configuration starts, run as Android runs
 * it, against the replacement server; the centre acts through the server's console.
 */
class MessageChannelTest : AppTestBase() {

    /** The EventBus messages the app posts, as its screens get them. */
    class Posted {
        /**
         * EventBus delivers on the thread that posted, which is the service's thread here, while
         * the test reads and clears the list, so the list is synchronized.
         */
        val messages: MutableList<EventBusMessage> = Collections.synchronizedList(mutableListOf())

        /**
         * This uses the default thread mode, so the call runs on whichever thread posted the
         * message.
         */
        @Subscribe
        fun on(message: EventBusMessage) {
            messages.add(message)
        }

        /**
         * Iterating a synchronized list must hold its lock, so the search runs inside the block.
         * It returns the first message with that code, or null while none has arrived, and the
         * waits treat null as not yet.
         */
        fun find(code: Int) = synchronized(messages) { messages.firstOrNull { it.code == code } }
    }

    /**
     * The getter reads the application again on every access.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new test instance for every test method, so each test starts with an empty
     * record.
     */
    private val posted = Posted()
    /**
     * This is read in setUp from what loggedIn stored. Every push and call is addressed to it, and
     * the expected case and room ids embed it.
     */
    private lateinit var phone: String

    @Before
    fun setUp() {
        // This must come first, because the phone read below and the channel's connection depend
        // on the login.
        loggedIn()
        phone = SpHelper.getInstance().phone
        // Both halves must hold: the server sees the personal queue subscribed, and the service's
        // own client reports connected. While stomp or its client is null, the safe calls make the
        // check read as not ready.
        running("the channel") { server.subscribers("/queue/PERSON") > 0 && stomp?.get()?.mStompClient?.isConnected() == true }
        // Registering only now keeps messages posted while the channel was connecting out of the
        // record.
        EventBus.getDefault().register(posted)
    }

    @After
    fun tearDown() {
        // Without this, the default bus would keep this test's subscriber and record into later
        // tests.
        EventBus.getDefault().unregister(posted)
    }

    @Test
    fun pushReachesTheHandlerItsEventNames() {
        // The service must already be in the foreground with its notification when setUp returns.
        val foreground = shadowOf(stomp!!.get()).lastForegroundNotification
        assertEquals("急救120正在后台运行", foreground.extras.getString(Notification.EXTRA_TITLE))
        // One body serves every event below. The expected strings show which fields each handler
        // copies into message and str2. A string template renders a null field as "null".
        val body = JsonObject().apply {
            addProperty("caseId", "C$phone"); addProperty("roomId", "R$phone")
            addProperty("tip", "已接警"); addProperty("alarmCenterName", "北京市急救指挥中心")
        }
        // event -> the code its handler posts, with the message and str2 it carries
        val handlers = listOf(
            Triple("R_ALARM_RECEIVED_ALARM_NOTICE", 695, "已接警 C$phone"),
            Triple("R_ALARM_CASE_HANGUP_NOTICE", 690, "C$phone 已接警"),
            Triple("R_ALARM_CASE_TIMEOUT_NOTICE", 692, "C$phone 已接警"),
            Triple("R_CANCEL", 693, " null"),
            Triple("R_ACCEPT_TRANSFER_ALARM", 699, "北京市急救指挥中心 null"),
            Triple("R_ALARM_CASE_COMPLETE_NOTICE", -1, "R_ALARM_CASE_COMPLETE_NOTICE null"),
            Triple("R_COORDINATE_CHANGE_NOTICE", 680, "null null"),
            Triple("TEXT_CALL", 678, "R$phone C$phone"))
        // Each round clears the record first, so find(code) can only match the message from this
        // push. For example, TEXT_CALL must post 678 carrying "R<phone>" as message and "C<phone>"
        // as str2.
        for ((event, code, carried) in handlers) {
            posted.messages.clear()
            server.console().push(phone, event, body, "", "")
            running(event) { posted.find(code) != null }
            // The event name is the assertion message, so a failure says which handler was wrong.
            assertEquals(event, carried, posted.find(code)!!.let { "${it.message} ${it.str2}" })
        }

        EmergencyApplication.isVideoOnLine = false // no call screen is open (the flag outlives other tests)
        val messageId = server.console().videoCall(phone, "", "")
        running("the incoming call screen") {
            // Each poll drains the queue of started activities until it returns null, stopping
            // early at the first match. The match must carry this call's messageId, so a call
            // screen left from earlier does not count.
            generateSequence { shadowOf(app).nextStartedActivity }.any {
                it.component?.className == HasNewCallActivity::class.java.name && it.getStringExtra("messageId") == messageId
            }
        }
    }

    @Test
    fun locationUploadArrivesAtTheServer() {
        // The call makes a case on the server, and lastCaseId reads its id. Uploads are recorded
        // per case.
        server.console().videoCall(phone, "", "")
        val caseId = server.lastCaseId(phone)
        server.console().push(phone, "R_START_UPLOAD_COORDINATE_NOTICE", JsonObject(), "", "")
        // Each poll moves the clock one second, so two uploads need the clock to cross at least
        // one upload interval.
        running("an upload every 10 s") { advance(1000); server.coordinates(caseId).size >= 2 }
        // The first upload carries the test location's latitude, compared as the server's string.
        assertEquals(StandInPlace.latitude().toString(), server.coordinates(caseId)[0]["lat"].asString)

        server.console().push(phone, "R_STOP_UPLOAD_COORDINATE_NOTICE", JsonObject(), "", "")
        server.console().push(phone, "R_CANCEL", JsonObject(), "", "") // handled after the stop, on the same thread
        // R_CANCEL posts 693, as in the table above. Seeing it shows the stop, pushed earlier and
        // handled on the same thread, has run.
        running("the stop") { posted.find(693) != null }
        val uploads = server.coordinates(caseId).size
        // Thirty seconds spans several upload intervals. The sleep gives any upload already sent
        // time to reach the server before the count is compared.
        advance(30_000)
        Thread.sleep(500)
        assertEquals(uploads, server.coordinates(caseId).size)
    }

    @Test
    fun chatComesBackToTheBoundScreenElseNotifies() {
        server.console().videoCall(phone, "", "")
        val caseId = server.lastCaseId(phone)
        // onBind is called directly on the running service instead of through bindService, and the
        // result is cast to the service's binder.
        val binder = stomp!!.get().onBind(Intent(app, StompService::class.java)) as StompService.StompBinder
        val shown = Collections.synchronizedList(mutableListOf<String>())
        binder.setMessageListener(object : StompService.StompListener {
            // Returning this case's id marks the listener as showing this case's chat.
            override fun getTopicId() = caseId

            override fun hasNewMsg(stompId: String, chatMsgTextEntity: ChatMsgTextEntity) {
                shown.add("$stompId ${chatMsgTextEntity.body.text}")
            }
        })
        // Sending before the topic is subscribed could lose the echo that the listener is waiting
        // for.
        running("the chat topic") { server.subscribers("/topic/chat.message.$caseId") > 0 }
        val userId = SpHelper.getInstance().userId
        // This builds a chat for this case and user. Only the text differs between the two sends.
        fun chat(text: String) = ChatMsgTextEntity(userId, "CHAT_MESSAGE", ChatMsgTextEntity.BodyBean(userId, text, phone, "2026-12-17 10:00:00"), caseId)
        // The two sends take different routes: straight through the binder with code 670, and
        // through EventBusHelper. Both must come back over the topic. They are compared as a set
        // because their order is not fixed, and the server must have stored exactly two.
        binder.sendMessageToStomp(EventBusMessage(670, caseId, chat("from the chat screen")))
        EventBusHelper.sendStompMsg(caseId, chat("from the call screen"))
        running("both chats back") { shown.size == 2 }
        assertEquals(setOf("$caseId from the chat screen", "$caseId from the call screen"), shown.toSet())
        assertEquals(2, server.chat(caseId).size)

        // another case's chat, subscribed as the unfinished case's, while the screen shows this one
        server.console().videoCall(phone, "", "")
        val other = server.lastCaseId(phone)
        // Starting the service with the new case id subscribes its topic, while the listener still
        // reports the first case. A chat on the new topic therefore has no matching screen and
        // must become a notification.
        StompService.startStompService(app, other)
        running("the other chat topic") { server.subscribers("/topic/chat.message.$other") > 0 }
        server.console().say(other, "接警员", "请保持电话畅通")
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        running("the chat notification") {
            notifications.allNotifications.any {
                it.extras.getString(Notification.EXTRA_TITLE) == "【新信息】" && it.extras.getCharSequence(Notification.EXTRA_TEXT) == "请保持电话畅通"
            }
        }
    }

    @Test
    fun codesReconnectAndStopTheChannel() {
        server.console().videoCall(phone, "", "")
        val chat = "/topic/chat.message." + server.lastCaseId(phone)
        StompService.startStompService(app, server.lastCaseId(phone))
        // Exactly one subscription is required, so a later check can tell whether reconnecting
        // doubled it.
        running("the chat topic") { server.subscribers(chat) == 1 }
        // The first client is kept so the wait below can tell when a different client has replaced
        // it.
        val first = stomp!!.get().mStompClient
        // This baseline may include other sessions, so later checks compare against it instead of
        // a fixed number.
        val channels = server.subscribers("/queue/PERSON")
        EventBusHelper.sendEventBusMsg(67) // a new client with the current token
        running("the new client") { stomp!!.get().mStompClient.let { it != first && it!!.isConnected() } }
        Thread.sleep(300) // the old session's DISCONNECT lands: a push meanwhile would go to it alone
        // The count returns to the baseline only when the old session's subscription is gone and
        // the new one is counted.
        running("the new client's subscription") { server.subscribers("/queue/PERSON") == channels }
        running("the chat topic on the new client") { server.subscribers(chat) == 1 }
        // This lets any stop scheduled in response to 67 run before the check below.
        advance(100)
        assertFalse("67 stopped the service", shadowOf(stomp!!.get()).isStoppedBySelf)
        server.console().push(phone, "R_CANCEL", JsonObject(), "", "")
        // The push must be handled through the new client.
        running("a push after 67") { posted.find(693) != null }

        EventBusHelper.sendEventBusMsg(682) // as on logging out
        // The instance is held so the checks after the stop look at this service.
        val service = stomp!!.get()
        assertTrue(shadowOf(service).isStoppedBySelf)
        // The channel count drops by one, the session this service held.
        running("the channel to close") { server.subscribers("/queue/PERSON") == channels - 1 }
        assertTrue(service.mThreadPoolExecutor.isShutdown)
    }

    /** A vendor push whose payload isn't JSON only closes its click-through screen. */
    @Test
    fun brokenPushPayloadClosesTheClickThrough() {
        // The activity is started with a payload that is not JSON, and it must be finishing at
        // once.
        assertTrue(start(Intent(app, PushActivity::class.java).putExtra("message", "{broken")).isFinishing)
    }

    /** The push log's answer: true for a message of a type it handles, whatever came before. */
    @Test
    fun pushLogTellsNewFromSilent() {
        // The log is fetched for the application context.
        val log = MessageLogHandle.getInstance(app)
        fun handled(push: String): Boolean {
            var answer: Boolean? = null
            // The call runs on its own thread, and the test waits under the push's text until the
            // answer has been set.
            Thread { answer = log.hasNewMsgExtras(push) }.start()
            waitFor(push) { answer != null }
            return answer!!
        }
        // Every message gets a fresh id, so none repeats an id the log may already hold.
        val id = { UUID.randomUUID().toString() }
        // An event type the log does not handle gives false.
        assertFalse(handled("""{"id":"${id()}","event":"UNLISTED","body":{}}"""))
        assertTrue(handled("""{"id":"${id()}","event":"R_CANCEL","body":{}}"""))   // the unlisted one is not held against it
        assertTrue(handled("""{"event":"R_CANCEL","body":{"msgId":"${id()}"}}"""))  // the id from the body object
    }
}
