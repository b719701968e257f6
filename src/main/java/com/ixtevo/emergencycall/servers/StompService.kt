/*
 * Keeps one STOMP-over-WebSocket client for the app, authenticated with the stored token, and
 * routes traffic between it and the rest of the app. When the lifecycle stream reports OPENED, the
 * personal queue is subscribed and any chat topic left pending by a start intent is added. A bound
 * listener's chat topic is added when the listener registers. Queue messages are logged on a
 * worker pool and passed on over EventBus. Chat topic messages go to the bound listener when its
 * topic matches, or to a notification otherwise. Outgoing chat and coordinate messages arrive
 * through EventBus or the binder, and missing credentials or a CLOSED event on the current client
 * stop the service.
 */
package com.ixtevo.emergencycall.servers

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import com.ixtevo.emergencycall.EmergencyApplication
import com.ixtevo.emergencycall.bean.ChatMsgTextEntity
import com.ixtevo.emergencycall.bean.DeviceEvent
import com.ixtevo.emergencycall.bean.StompMessageEntity
import com.ixtevo.emergencycall.fuction.alarm.HasNewCallActivity
import com.ixtevo.emergencycall.module.appDatabase.MessageLogHandle
import com.ixtevo.emergencycall.module.stompNew.Stomp
import com.ixtevo.emergencycall.module.stompNew.StompClient
import com.ixtevo.emergencycall.module.stompNew.dto.LifecycleEvent
import com.ixtevo.emergencycall.module.stompNew.dto.StompMessage
import com.ixtevo.emergencycall.net.ApiConstant
import com.ixtevo.emergencycall.tools.eventbus.EventBusHelper
import com.ixtevo.emergencycall.tools.eventbus.EventBusMessage
import com.ixtevo.webrtclibrary.Lg
import com.ixtevo.emergencycall.utils.NotificationUtils
import com.ixtevo.emergencycall.utils.SpHelper
import com.ixtevo.webrtclibrary.MediaInfoBean
import com.google.gson.Gson
import com.google.gson.JsonElement
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 与服务器建立WebSocket连接服务
 * 绑定此服务之前需使用[startStompService]启动此服务
 *
 */
class StompService : Service() {

    /**
     * Shared by both directions: it parses incoming payloads and start-intent bodies, and
     * serializes outgoing entities.
     */
    val mGson: Gson = Gson()
    /**
     * The last DeviceEvent delivered by a video-call start intent, read back in onStartCommand to
     * build the call entity.
     */
    var mVideoInfo: DeviceEvent? = null
    /**
     * Assigned in onCreate after initStompClient. Queue messages are delivered on the main thread,
     * so none is handled before onCreate returns and this is set.
     */
    lateinit var mMessageLogHandle: MessageLogHandle
    /**
     * The currently bound chat screen, or null when none is bound. handleTopicMessage compares its
     * topic id with each message's topic.
     */
    var mBinderMsgListener: StompListener? = null
    /**
     * Null until a token and server host exist. reConnect replaces it, and the CLOSED handler
     * compares against it by identity.
     */
    var mStompClient: StompClient? = null
    /**
     * A chat topic id waiting to be subscribed until the client is connected. Empty means nothing
     * is pending, and setTopicListener clears it after it subscribes.
     */
    var mTempTopicId = ""

    /**
     * Holds the lifecycle and topic subscriptions so that onDestroy can cancel them together.
     */
    private val mDisposables = CompositeDisposable()
    //线程池
    var mThreadPoolExecutor: ThreadPoolExecutor = ThreadPoolExecutor(1, 5, 1, TimeUnit.SECONDS,LinkedBlockingQueue<Runnable>(100))

    /**
     * Intent extra keys, start types and STOMP destinations. A missing START_TYPE reads as 0,
     * which matches neither start type.
     */
    companion object {
        private const val TAG = "StompService"
        private const val START_TYPE = "START_TYPE"
        private const val START_TYPE_TOPIC = 1
        private const val START_TYPE_VIDEO_CALL = 2
        private const val TOPIC_ID = "TOPIC_ID"
        private const val VIDEO_INFO = "VIDEO_INFO"
        // Per-user queue, subscribed at most once per client on each OPENED event.
        private const val STOMP_QUEUE_PERSON = "/queue/PERSON"
        // Destination for the three coordinate events handled by sendStompMessage.
        private const val LOCATION_INFO_WS_API = "/app/USER/LOC"
        // Header whose value ends in ".<topicId>", from which handleTopicMessage recovers the chat
        // topic.
        private const val DESTINATION_KEY = "destination"

        //启动服务，接收消息
        fun startStompService(context: Context, topicId: String?) {
            Intent(context, StompService::class.java).also {
                it.putExtra(START_TYPE, START_TYPE_TOPIC)
                it.putExtra(TOPIC_ID, topicId)
                startService(context, it)
            }
        }

        //启动服务，接收视频通话
        fun startStompService(context: Context, deviceEvent: DeviceEvent) {
            Intent(context, StompService::class.java).also {
                it.putExtra(START_TYPE, START_TYPE_VIDEO_CALL)
                it.putExtra(VIDEO_INFO, deviceEvent)
                startService(context, it)
            }
        }


        // On Android O and later the service is started as a foreground service; earlier versions
        // use a plain start.
        private fun startService(context: Context, it: Intent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(it)
            } else {
                context.startService(it)
            }
        }
    }

    /**
     * One binder instance, handed to every client that binds.
     */
    val mBinder = StompBinder()

    override fun onBind(intent: Intent): IBinder {
        Lg.i(TAG,"---onBind===")
        return mBinder
    }

    inner class StompBinder : Binder() {
        /**
         * Registering a listener also subscribes its topic. This is skipped when there is no
         * client or the topic is already subscribed. Passing null only detaches the listener; its
         * topic stays subscribed, so later messages on it become notifications.
         */
        fun setMessageListener(listener: StompListener?) {
            if (listener != null) {
                mBinderMsgListener = listener
                setTopicListener(listener.getTopicId())
            } else {
                mBinderMsgListener = null
            }
        }

        /**
         * Takes the same path as an EventBus post, so binder callers and bus posters behave
         * identically.
         */
        fun sendMessageToStomp(msg: EventBusMessage) {
            sendStompMessage(msg)
        }
    }

    interface StompListener {
        fun getTopicId(): String
        fun hasNewMsg(stompId: String, chatMsgTextEntity: ChatMsgTextEntity)
    }

    override fun onCreate() {
        super.onCreate()
        Lg.i(TAG,"---onCreate===${ApiConstant.stompServers}")
        ServiceUtils.AddMainNotification(this)
        // Lets sendStompMessage receive posts from the default bus. onDestroy unregisters it.
        EventBus.getDefault().register(this)
        initStompClient()
        mMessageLogHandle = MessageLogHandle.getInstance(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {


        // A topic start only records the id as pending, and a video-call start only records the
        // event. The action itself is taken below.
        intent?.extras?.getInt(START_TYPE, 0)?.let {
            if (it == START_TYPE_TOPIC) {
                mTempTopicId = intent?.extras?.getString(TOPIC_ID).toString()
            } else if (it == START_TYPE_VIDEO_CALL) {
                mVideoInfo = intent?.extras?.getSerializable(VIDEO_INFO) as DeviceEvent
            }
        }

        // If no client exists yet, only a connection is attempted here. The pending topic is then
        // picked up by topicAlarmId when OPENED arrives.
        if (mStompClient == null) {
            initStompClient()
        } else if (intent?.extras?.getInt(START_TYPE, 0) == START_TYPE_TOPIC) {
            // Subscribes now if connected. Otherwise the id stays pending until the next OPENED.
            topicAlarmId()
        } else if (intent?.extras?.getInt(START_TYPE, 0) == START_TYPE_VIDEO_CALL) {
            // Rebuilds a StompMessageEntity from the DeviceEvent fields, parsing the body string
            // into JSON. hasNewVideoCall then sees the same shape as a message pushed by the
            // server.
            hasNewVideoCall(
                StompMessageEntity(mGson.fromJson(mVideoInfo?.body, JsonElement::class.java),
                    mVideoInfo?.id,
                    mVideoInfo?.from,
                    mVideoInfo?.event,
                    mVideoInfo?.receiver,
                    mVideoInfo?.time)
            )
        }

        // Returns the default restart mode of Service.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Disconnects before disposing the subscriptions. shutdown lets queued log tasks finish but
     * rejects new ones.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mStompClient?.disconnect()
        mDisposables.dispose()
        mThreadPoolExecutor.shutdown()
    }

    /**
     * Missing credentials stop the service, and an existing client is left untouched. serverHost
     * is only checked for emptiness; the URL comes from ApiConstant.stompServers.
     */
    private fun initStompClient() {
        Lg.i(TAG,"---initStompClient===")

        val token = SpHelper.getInstance().token
        val serverHost = SpHelper.getInstance().alarmServersHost

        if (token.isNullOrEmpty() || serverHost.isNullOrEmpty()) {
            donotReStartSelf()
        } else if (mStompClient == null) {
            //创建一个STOMP客户端
            val headerMap: MutableMap<String, String> =
                mutableMapOf(Pair("APP_TOKEN", SpHelper.getInstance().token))
            // The token is sent in the APP_TOKEN connect header.
            mStompClient = Stomp.over(ApiConstant.stompServers, headerMap)
            mStompClient?.let {
                //监听连接状态事件
                setStompClientLifecycleListener()
                //设置心跳
                it.withClientHeartbeat(0).withServerHeartbeat(20000)
                //建立与STOMP服务器的WebSocket连接并启动STOMP会话
                it.connect()
            }
        }
    }

    /**
     * Called from onStartCommand and again on every OPENED, so an id recorded while disconnected
     * is subscribed once the connection is up.
     */
    private fun topicAlarmId() {
        if (mTempTopicId.isEmpty()) {
            return
        }
        if (mStompClient != null && mStompClient?.isConnected() == true) {
            setTopicListener(mTempTopicId)
        }
    }

    /**
     * 设置监听
     */
    private fun setTopicListener(topicId: String) {
        // The destination is "/topic/chat.message." plus the id; for example, "42" gives
        // "/topic/chat.message.42". Work runs on the io scheduler, and messages are delivered on
        // the main thread with up to 1000 buffered.
        mStompClient?.let { stompClient ->
            //判断有无重复添加监听事件
            stompClient.topics?.let {
                // An already subscribed topic returns here without clearing mTempTopicId.
                if (it.containsKey("/topic/chat.message.$topicId")) {
                    return
                }
            }
            //添加监听事件
            stompClient.topic("/topic/chat.message.$topicId")
                .onBackpressureBuffer(1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Runs for every received message, not once when subscribing.
                    Lg.i(TAG, "---已监听===$topicId")
                    handleTopicMessage(it)
                }).let { mDisposables.add(it) }
            // Clears the pending id whichever topic was just subscribed, including one requested
            // by the binder listener.
            mTempTopicId = ""
        }
    }

    //接收到视频通话
    private fun hasNewVideoCall(stompMessageEntity: StompMessageEntity) {
        // Drops the call when a video session is already online, or when its id is already in the
        // stored notify-id set.
        Lg.i(TAG, "---hasNewVideoCall===$stompMessageEntity")

        if (EmergencyApplication.isVideoOnLine) {
            return
        }
        val mediaBean = mGson.fromJson(stompMessageEntity.body, MediaInfoBean::class.java)
        if (SpHelper.getInstance().newNotifyIdSet?.contains(stompMessageEntity.id) == true) {
            return
        }

        Lg.i(TAG, "---hasNewVideoCall===$mediaBean")

        val startIntent = Intent(this, HasNewCallActivity::class.java)
        // Required to start an activity from a service context.
        startIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startIntent.putExtra("VIDEO_CASE_INFO", mediaBean as Serializable)
        startIntent.putExtra("CALL_TYPE", "110")
        startIntent.putExtra("ackUserId", stompMessageEntity.from)
        startIntent.putExtra("messageId", stompMessageEntity.id)
        startActivity(startIntent)
    }

    /**
     * Takes the topic id as the text after the last '.' of the destination header. For example,
     * "/topic/chat.message.42" gives "42", and a missing header gives "".
     */
    private fun handleTopicMessage(stompMessage: StompMessage) {
        Lg.i(TAG, "---handleTopicMessage===${stompMessage.payload}")
        //解析主题ID
        val topicId =
            stompMessage.stompHeaders.firstOrNull { it.key == DESTINATION_KEY }?.let {
                val destinationValue = it.value
                val lastIndex = destinationValue.lastIndexOf(".")
                it.value.substring(lastIndex + 1)
            } ?: ""

        val chatEntity = mGson.fromJson(stompMessage.payload, ChatMsgTextEntity::class.java)

        Lg.i(TAG, "---setStompReceiveListener===topicId===$topicId")
        // Only a bound listener whose topic equals the parsed id gets the message directly; every
        // other case becomes a notification.
        mBinderMsgListener.also { listener ->
            if (listener != null) {
                Lg.i(TAG, "---IM page is show===")
                if (listener.getTopicId() == topicId) {
                    listener.hasNewMsg(topicId, chatEntity)
                } else {
                    showNotifyChatMsg(topicId, chatEntity)
                }
            } else {
                Lg.i(TAG, "---IM page is hide===")
                showNotifyChatMsg(topicId, chatEntity)
            }
        }
    }

    /**
     * A message with no body or an empty caseId produces no notification and is dropped.
     */
    private fun showNotifyChatMsg(topicId: String, chatEntity: ChatMsgTextEntity) {
        chatEntity.getBody()?.apply {
            if (!chatEntity.caseId.isNullOrEmpty()) {
                NotificationUtils.addNotication(this@StompService,
                    this.text,
                    topicId,
                    chatEntity.caseId
                )
            }
        }
    }

    /**
     * 设置监听STOMP客户端生命周期
     */
    private fun setStompClientLifecycleListener() {
        Lg.i(TAG, "---setStompClientLifecycleListener===")
        // `it` is the client that owns this stream. A CLOSED event from a client that has since
        // been replaced is ignored.
        mStompClient?.let { it ->
            it.lifecycle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<LifecycleEvent> {
                    @SuppressLint("CheckResult")
                    override fun accept(lifecycleEvent: LifecycleEvent) {
                        when (lifecycleEvent.type) {
                            // OPENED fires again after each reconnect. The duplicate checks in
                            // both subscribe methods keep topics from being added twice.
                            LifecycleEvent.Type.OPENED -> {
                                Lg.i(TAG, "---OPENED===")
                                setStompReceiveListener()
                                topicAlarmId()
                            }

                            LifecycleEvent.Type.CLOSED -> {
                                Lg.i(TAG, "---CLOSED===")
                                // A closed connection ends the service (unless CHECK_HOST_SUCCESS
                                // has replaced this client); nothing reconnects from here.
                                if (it == mStompClient) stopSelf()
                            }

                            // Errors and missed server heartbeats are only logged; recovery comes
                            // from NETWORK_IS_CONNECTED or CHECK_HOST_SUCCESS.
                            LifecycleEvent.Type.ERROR -> {
                                Lg.e(TAG, "---ERROR===${lifecycleEvent.exception.toString()}")
                            }

                            LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT -> {
                                Lg.i(TAG, "---FAILED_SERVER_HEARTBEAT===")
                            }

                        }
                    }
                }).let { disposable -> mDisposables.add(disposable) }
        }
    }

    /**
     * 设置监听事件
     */
    private fun setStompReceiveListener() {
        // Subscribes the personal queue unless the client's topic map already holds it.
        Lg.i(TAG, "---setStompReceiveListener===${mStompClient == null}")
        //判断有无重复添加监听事件
        if (!(mStompClient?.topics?.let { it.containsKey(STOMP_QUEUE_PERSON) } == true)) {
            mStompClient?.let { stompClient ->
                stompClient.topic(STOMP_QUEUE_PERSON)
                    .onBackpressureBuffer(1000)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { handleReceiveMessage(it) }.let { mDisposables.add(it) }
            }
        }
    }

    /**
     * 处理接收到的消息
     */
    @SuppressLint("CheckResult")
    private fun handleReceiveMessage(stompMessage: StompMessage) {
        // The raw payload is parsed once into StompMessageEntity, and its event field picks the
        // route below.
        Lg.i(TAG, "---handleReceiveMessage===${stompMessage.payload}")

        val payload = stompMessage.payload
        val stompMessageEntity: StompMessageEntity =
            mGson.fromJson(payload, StompMessageEntity::class.java)

        Lg.i(TAG, "---handleReceiveMessage===$stompMessageEntity")

//      告警案件操作日志监听
        mThreadPoolExecutor.execute {
            // Runs off the main thread with the raw payload. The pool keeps 1 thread and queues up
            // to 100 tasks before adding threads, up to 5. Once all 5 are busy and the queue is
            // full, execute throws RejectedExecutionException.
            mMessageLogHandle.hasNewMsgExtras(payload)
        }

        // Four completion-type events only trigger a refresh of unfinished work. Coordinate
        // changes are forwarded with the entity, and every other event goes to receiveStompMsg.
        when (stompMessageEntity.event) {
            "R_ALARM_CASE_COMPLETE_NOTICE", "claim", "arrive", "finish" -> {
                EventBusHelper.sendEventBusMsg(EventBusHelper.REFRESH_UNFINISHED)
            }

            "R_COORDINATE_CHANGE_NOTICE" -> {
                EventBusHelper.sendEventBusMessage(EventBusHelper.SEND_POLICE_ABOAT_CHANGE_LOCATION, stompMessageEntity)
            }

            else -> {
                EventBusHelper.receiveStompMsg(stompMessageEntity)
            }
        }

    }

    @Subscribe
    fun sendStompMessage(eventBusMessage: EventBusMessage) {
        Lg.i(TAG, "---sendStompMessage===${eventBusMessage.code}")
        when (eventBusMessage.code) {
            EventBusHelper.SEND_MESSAGE_CODE -> {
                // A chat send needs both a non-empty stompId and an entity. Otherwise the entity's
                // event must be one of the three coordinate events, and any other event is
                // ignored.
                if (!TextUtils.isEmpty(eventBusMessage.stompId) && eventBusMessage.chatMsgTextEntity != null) {
                    sendChatMessage(eventBusMessage.stompId!!, eventBusMessage.chatMsgTextEntity!!)
                    return
                }
                when (eventBusMessage.entity!!.event) {
                    "S_UPLOAD_USER_COORDINATE" -> {
                        sendToServiceMessage(eventBusMessage.entity!!)
                    }
                    "S_START_RECEIVE_COORDINATE" -> {
                        Lg.i(TAG, "---S_START_RECEIVE_COORDINATE===")
                        sendToServiceMessage(eventBusMessage.entity!!)
                    }
                    "S_STOP_RECEIVE_COORDINATE" -> {
                        Lg.i(TAG, "---S_STOP_RECEIVE_COORDINATE===")
                        sendToServiceMessage(eventBusMessage.entity!!)
                    }
                }
            }
            // Reuses the existing client. Nothing happens when no client exists.
            EventBusHelper.NETWORK_IS_CONNECTED -> {
                mStompClient?.run {
                    if (!isConnected()) {
                        reconnect()
                    }
                }
            }
            EventBusHelper.STOP_STOMP_KEEP_ALIVE -> {
                donotReStartSelf()
            }
            // Unlike NETWORK_IS_CONNECTED, this discards the client and builds a new one, picking up
            // the current token.
            EventBusHelper.CHECK_HOST_SUCCESS -> {
                reConnect()
            }
        }
    }

    /**
     * Serializes the whole entity to JSON and sends it to the location destination. It does
     * nothing when there is no client.
     */
    fun sendToServiceMessage(message: StompMessageEntity) {
        Lg.i(TAG, "---sendToServiceMessage===${message.body}")
        mStompClient?.run {
            val jsonString = mGson.toJson(message)
            send(LOCATION_INFO_WS_API, jsonString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Lg.i(TAG, "---sendToServiceMessage===")
                }
        }
    }

    /**
     * Chat topics are read before disconnecting, because the map belongs to the old client. Only
     * ids with the chat prefix are carried over; for example, "/topic/chat.message.42" is
     * resubscribed as "42".
     */
    private fun reConnect() {
        val chatTopics = mStompClient?.topics?.keys?.filter { it.startsWith("/topic/chat.message.") }
        mStompClient?.let {
            it.disconnect()
        }
        // Must be null before initStompClient, which only builds a client when none exists. This
        // also makes the old client's CLOSED event skip stopSelf.
        mStompClient = null
        initStompClient()
        // The new client subscribes the old one's chat topics again; a pending id stays pending.
        val pendingTopicId = mTempTopicId
        chatTopics?.forEach { setTopicListener(it.substringAfterLast('.')) }
        mTempTopicId = pendingTopicId
    }

    /**
     * Publishes to the same destination that setTopicListener subscribes to for this id.
     */
    private fun sendChatMessage(topicId: String, chatMessage: ChatMsgTextEntity) {
        mStompClient?.let {
            it.send("/topic/chat.message.$topicId", mGson.toJson(chatMessage))
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe()
        }
    }

    /**
     * Only stops the service; onDestroy then disconnects and disposes everything.
     */
    private fun donotReStartSelf() {
        Lg.i(TAG, "---donotReStartSelf===")
        stopSelf()
    }

}
