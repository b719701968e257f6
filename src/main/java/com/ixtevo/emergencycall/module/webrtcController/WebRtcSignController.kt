/*
 * Runs the signalling line for one video session: it sends local Kurento signalling messages,
 * passes incoming ones to a WebRtcSignListener, and chooses between a STOMP connection and an XMPP
 * path, where the XMPP path only reports an opened state. The constructor picks STOMP when
 * protocolFlag is "stomp". On the XMPP path, a first joinRoom or create message is cached and
 * checked after 1000 ms, and if no answer came the controller switches to STOMP and resends it
 * once the socket opens. A STOMP error starts a ping loop that runs once per second and restarts
 * the line once a ping succeeds.
 */
package com.ixtevo.emergencycall.module.webrtcController

import android.content.Context
import android.os.Handler
import com.ixtevo.emergencycall.EmergencyApplication
import com.ixtevo.emergencycall.module.stompNew.Stomp
import com.ixtevo.emergencycall.module.stompNew.StompClient
import com.ixtevo.emergencycall.module.stompNew.dto.LifecycleEvent
import com.ixtevo.emergencycall.module.stompNew.dto.StompMessage
import com.ixtevo.emergencycall.tools.eventbus.EventBusHelper
import com.ixtevo.emergencycall.utils.SpHelper
import com.ixtevo.emergencycall.utils.Tools
import com.ixtevo.webrtclibrary.KurentoSignActionType
import com.ixtevo.webrtclibrary.KurentoSignallingBean
import com.ixtevo.webrtclibrary.Lg
import com.ixtevo.webrtclibrary.MediaInfoBean
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.apache.commons.text.StringEscapeUtils
import org.json.JSONObject

/**
 * @desc   视频信令控制器 并负责网络检测
 */
class WebRtcSignController(context: Context, webRtcSignListener: WebRtcSignListener, mediaInfoBean: MediaInfoBean) {
    private val TAG = WebRtcSignController::class.java.simpleName
    private lateinit var mContext: Context
    private var mWebRtcSignListener: WebRtcSignListener? = null
    private var mStompClient: StompClient? = null
    /**
     * Chooses STOMP when true. It is set in init and can only be turned on later, by
     * mCheckRunable, never back off.
     */
    private var isStompLine = false
    /**
     * Set true on OPENED and false on CLOSED.
     */
    private var isStompConnected = false
    private val XMPP = "xmpp"
    private val STOMP = "stomp"
    private val SIGNALING = "SIGNALING"
    private val ROOM = "room"
    private val PLAYER = "player"
    private var mMediaInfoBean: MediaInfoBean? = null
    private val mGson: Gson = Gson()
    /**
     * Starts as ROOM and becomes PLAYER once a "create" message is sent; it picks both the send
     * destination segment and the filter used for incoming messages.
     */
    private var mSignType = ROOM  //默认配置信令为房间信令
    /**
     * Taken from a createResponse; in PLAYER mode, incoming messages with another player are
     * dropped.
     */
    private var mPlayerId = ""


    /**********  切换线路 相关参数  */
    private val mHandler = Handler()
    /**
     * Passed inverted to signLineIsOpened as isReconnection. After netStatusError it is false, so
     * the next open reports a reconnection.
     */
    private var isVideoConnected = true //网络是否连接上了的标记
    private var isVideoReconnecting = false //视频重连中标记
    /**
     * Switches to STOMP only if all three hold: still waiting, a first sign is still cached and
     * STOMP is not chosen yet. Because mFirstSign stays set, the OPENED handler resends it over
     * the new connection.
     */
    private val mCheckRunable: Runnable = object : Runnable {
        override fun run() {
            Lg.i(TAG, "---mCheckRunable===")
            if (mWaitingForSignAnswer) {
                if (mFirstSign != null) {
                    Lg.i(TAG, "---丢失了Answer信令===")
                    if (!isStompLine) { //为防止重复开启，必须是还没切换成Stomp
                        Lg.i(TAG, "---mCheckRunable=startStomp==")
                        isStompLine = true
                        mWaitingForSignAnswer = false //当前没有在等待状态了先
                        createStompConnection()
                    }
                }
            }
        }
    }
    /** 本次video信令业务是否开始   */
    private var isStarted = false

    /** 信令开始后是否发射了第一条信令——为了应对第一条信令没有 “Answer” 回复的情况  */
    private var mWaitingForSignAnswer = false
    /**
     * A non-null value makes OPENED resend this message instead of calling signLineIsOpened. It is
     * cleared by the first answer or by netStatusError.
     */
    private var mFirstSign: KurentoSignallingBean? = null


    /** 长时间没有收到接收信令的限制 延迟切换信令通道   */
    private val mNoResponseTimeLimit: Long = 1000
    /**
     * Handle of the ping loop, replaced each time the loop starts.
     */
    private var mCheckNetworkTask: Disposable? = null
    /**
     * Holds the current client's topic and lifecycle subscriptions so both can be dropped together
     * on reconnect.
     */
    private val mStompDisposables = CompositeDisposable()



    /**
     * 信令线路开始工作
     */
    fun signLineStartWork() {
        Lg.i(TAG, "---signLineStartWork===")
        // Only marks reconnecting; isVideoConnected keeps its value, so the open callback can
        // still tell a reconnection apart.
        setConnectingState(true)
        EmergencyApplication.isVideoOnLine = true
        if (isStompLine) {
            createStompConnection()
        } else {
            startXmppSendSign()
        }
    }

    /**
     * 信令线路取消连接
     */
    fun disconnectionSignLine() {
        Lg.i(TAG, "---disconnectionSignLine===")
        mHandler.removeMessages(0)
        EmergencyApplication.isVideoOnLine = false
        if (mStompClient != null) {
            mStompClient!!.disconnect()
        }
        mStompClient = null
        // Ends any ping loop so it cannot restart the line after disconnecting.
        stopCheckNetworkRunnable()
    }

    /**
     * 创建STOMP连接
     */
    private fun createStompConnection() {
        Lg.i(TAG, "---createStompConnection===" + mMediaInfoBean)
        Lg.i(TAG, "---createStompConnection===" + mMediaInfoBean?.signalingBean?.stompHost)

        // The stored token is sent as a connect header.
        val headers = mapOf("APP_TOKEN" to SpHelper.getInstance().token)
        // A reconnect drops the earlier client and what listened to it.
        mStompDisposables.clear()
        mStompClient?.disconnect()

        // The client sends no heartbeat and a server heartbeat of 10000 is asked for; a
        // FAILED_SERVER_HEARTBEAT event is only logged.
        mStompClient = Stomp.over(mMediaInfoBean?.signalingBean?.stompHost, headers).withClientHeartbeat(0).withServerHeartbeat(10000)
        // Listens on the user's own queue, "/queue/SIGNALING_<userId>", and handles messages on
        // the main thread.
        mStompClient?.topic("/queue/" + SIGNALING + "_" + SpHelper.getInstance().userId)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Consumer<StompMessage> {
            override fun accept(topicMessage: StompMessage) {
                Lg.i(TAG, "---Received===" + topicMessage.payload)
                // The signalling message sits in the payload's "body" field as text;
                // hasRemoteSignMessage unescapes it.
                val msgBody = JSONObject(topicMessage.payload).get("body").toString()
                hasRemoteSignMessage(msgBody)
            }
        })?.let { mStompDisposables.add(it) }



        // Subscribed at once, before connecting: the lifecycle does not replay an OPENED that came earlier.
        mStompClient?.lifecycle()?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Consumer<LifecycleEvent> {
            override fun accept(lifecycleEvent: LifecycleEvent) {
                when (lifecycleEvent.type) {
                    LifecycleEvent.Type.OPENED -> {
                        Lg.i(TAG, "--lifecycle-OPENED=" + "isNetIsConnected==" + isVideoConnected)
                        isStompConnected = true
                        // If a first sign is cached, this connection came from the XMPP timeout.
                        // Resending it now goes over STOMP, and because isStompLine is already
                        // true it is not cached or timed again.
                        if (mFirstSign == null) { //第一次打开连接回调给页面
                            if (mWebRtcSignListener != null) {
                                mWebRtcSignListener!!.signLineIsOpened(!isVideoConnected)
                            }
                        } else { //不是第一次回调就直接发送打开之前就缓存的首条信息
                            hasLocalSignMessagge(mFirstSign!!)
                        }
                    }

                    LifecycleEvent.Type.CLOSED -> {
                        Lg.i(TAG, "--lifecycle-CLOSED===")
                        isStompConnected = false
                        if (mWebRtcSignListener != null) mWebRtcSignListener!!.signLineIsClosed()
                    }

                    LifecycleEvent.Type.ERROR -> {
                        Lg.i(TAG, "--lifecycle-ERROR===")
                        // Hands errors to netStatusError, which starts the ping loop.
                        netStatusError()
                    }

                    LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT -> Lg.i(TAG, "--lifecycle-FAILED_SERVER_HEARTBEAT===")
                    else -> {}
                }

            }
        })?.let { mStompDisposables.add(it) }
        //连接stomp服务
        mStompClient?.connect()
    }


    /**
     * 收到接收信令
     *
     * @param remoteSign
     */
    fun hasRemoteSignMessage(remoteSign: String) {
        Lg.i(TAG, "---hasRemoteSignMessage===$remoteSign")
        // setConnectingState(false) clears isVideoConnected, and the next line sets it again, so
        // the net result is not reconnecting and connected.
        setConnectingState(false)
        setVideoConnectedState(true)
        // The body arrives as escaped JSON text and must be unescaped before Gson can map it.
        val json = StringEscapeUtils.unescapeJson(remoteSign)
        val msgBody = mGson.fromJson(json, KurentoSignallingBean::class.java)
        Lg.i(TAG, "---receiveMsg.room===" + msgBody.room + "---mMediaInfoBean?.id===" + mMediaInfoBean?.id)
        // isStarted is never reset here. Until one of these three answers arrives, messages that
        // pass the filter are still not forwarded.
        if (msgBody.id == KurentoSignActionType.leaveRoomAnswer.name) {
            isStarted = true
        } else if (msgBody.id == KurentoSignActionType.joinRoomAnswer.name) {
            isStarted = true
        } else if (msgBody.id == KurentoSignActionType.createResponse.name) {
            isStarted = true //此处设置予为了证实第一条创建信令的回信
            // Stored before the filter runs, so the createResponse itself passes the PLAYER check.
            mPlayerId = msgBody.player
        }

        //验证信令是否属于当前房间或当前播放器
        if (mSignType == ROOM) {
            // For example, with a media id of "A" and a message room of "B", the method returns
            // here. The listener is not called and the first-answer wait is not cleared.
            if (mMediaInfoBean?.id != msgBody.room) {
                Lg.e(TAG, "---it's not current room===")
                return
            }
        } else if (mSignType == PLAYER) {
            if (mPlayerId != msgBody.player) {
                Lg.e(TAG, "---it's not current Player===")
                return
            }
        }
        if (isStarted) {
            if (mWebRtcSignListener != null) {
                mWebRtcSignListener!!.hasRemoteSignInfo(msgBody)
            }
        }
        //第一次信令收到回复后取消等待回复
        if (remoteSign.contains("joinRoomAnswer") || remoteSign.contains("createResponse") ) {
            Lg.i(TAG, "---this is first answer===")
            mWaitingForSignAnswer = false
            mFirstSign = null
        }
    }

    /**
     * 发送信令
     *
     * @param sign 信令
     */
    fun hasLocalSignMessagge(sign: KurentoSignallingBean) {
        Lg.i(TAG, "---hasLocalSignMessagge===" + sign.toString())
        // Switched before the destination is built, so the create message itself goes to
        // "/app/signaling.player.<stompDestination>".
        if (sign.id == KurentoSignActionType.create.name) {
            mSignType = PLAYER
        }
        // On the XMPP path nothing is sent here; the message can only be cached below.
        if (isStompLine && mStompClient != null) {
            mStompClient?.send("/app/signaling." + mSignType + "." + mMediaInfoBean?.signalingBean?.stompDestination, mGson.toJson(sign))?.subscribeOn(Schedulers.io())?.observeOn(Schedulers.io())?.subscribe(object : Action {
                override fun run() {
                    Lg.i(TAG, "---发送成功===")
                }
            })
        }

        //如果发的是信令中的第一条，记录下来等待回复——因为第一次信令不一定会有回复，超时后切换到Stomp线路
        if ((sign.id == "joinRoom" || sign.id == "create") && !isStompLine) {
            mWaitingForSignAnswer = true
            mFirstSign = sign
            mHandler.postDelayed(mCheckRunable, mNoResponseTimeLimit)
            Lg.i(TAG, "---this is first sign===${mFirstSign == null}")
        }
    }

    /**
     * 创建XMPP连接 这里不是真正的连接，只是状态回调
     */
    private fun startXmppSendSign() {
        // No connection is made; the listener is only told the line is open.
        Lg.i(TAG, "---startXmppSendSign=isNetIsConnected==$isVideoConnected")
        if (mWebRtcSignListener != null) {
            mWebRtcSignListener!!.signLineIsOpened(!isVideoConnected)
        }
    }

    /**
     * 网络异常检测线路是否可用
     */
    fun netStatusError() {
        setConnectingState(false)
        // With no cached sign, mCheckRunable will not switch and the next OPENED calls
        // signLineIsOpened instead of resending.
        mFirstSign = null //异常时把之前没发出去的信令置空
        startCheckNetworkRunnable() //网络错误了就启动ping操作，ping通了再重连信令
    }


    /**
     * 页面连接状态标记
     *
     * @param isTrue
     */
    private fun setConnectingState(isTrue: Boolean) {
        Lg.i(TAG, "---setConnectingState===$isTrue")
        // Passing false also clears isVideoConnected, which is what marks the next open as a
        // reconnection.
        isVideoReconnecting = isTrue
        if (!isTrue) {
            setVideoConnectedState(false)
        }
    }

    /**
     * 正常连接上网络视频的标记
     *
     * @param isTrue
     */
    private fun setVideoConnectedState(isTrue: Boolean) {
        Lg.i(TAG, "---setVideoConnectedState===$isTrue")
        isVideoConnected = isTrue
    }

    /***********   启动ping重连业务  */
    fun startCheckNetworkRunnable() {
        Lg.i(TAG, "---startCheckNetworkRunnable===")
        // Pings every 1000 ms on the io scheduler. The first check runs after one second, not
        // immediately. A loop already running is stopped first.
        stopCheckNetworkRunnable()
        Observable.interval(1000,TimeUnit.MILLISECONDS).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(object : Observer<Long> {
            override fun onSubscribe(d: Disposable) {
                Lg.i(TAG, "---onSubscribe===")
                mCheckNetworkTask = d
            }

            override fun onNext(aLong: Long) {
                Lg.i(TAG, "---onNext==${aLong}=" + Thread.currentThread().name)
                // Runs on an io thread, so a restart triggered from here calls signLineStartWork,
                // and on the XMPP path signLineIsOpened, off the main thread.
                checkNetState()
            }

            // An error only logs; the interval ends and no retry is scheduled.
            override fun onError(e: Throwable) {
                Lg.i(TAG, "---onError===")
            }

            override fun onComplete() {
                Lg.i(TAG, "---onComplete===")
            }
        })
    }

    fun stopCheckNetworkRunnable() {
        if (mCheckNetworkTask != null) {
            mCheckNetworkTask?.dispose()
        }
    }

    fun checkNetState() {
        Lg.i(TAG, "---checkNetState===")
        if (Tools.pingNetConnectionState()) {
            Lg.i(TAG, "---ping通了===")
            // The loop is stopped before the restart, so a later tick cannot start the line a
            // second time.
            EventBusHelper.sendEventBusMsg(EventBusHelper.NETWORK_IS_CONNECTED)
            stopCheckNetworkRunnable()
            signLineStartWork() //Ping通了就启动信令线路
        } else {
            Lg.i(TAG, "---ping没通===")
        }
    }


    init {
        Lg.e(TAG, "---init===" + mediaInfoBean.id)
        mContext = context
        mWebRtcSignListener = webRtcSignListener
        mMediaInfoBean = mediaInfoBean
        // Only an exact "stomp" selects STOMP; a null signalingBean or any other flag selects the
        // XMPP path.
        isStompLine = if (mediaInfoBean.signalingBean?.protocolFlag == STOMP) true else false
    }
}
