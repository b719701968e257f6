/*
 * Sets up a call view, with a full-size renderer in baseFrameLayout and an overlay renderer in
 * topFrameLayout. It then creates a WebRtcSignController, and once the signalling line opens it
 * creates a LiveVideoRoom. Signs flow both ways: remote signs pass from the controller to the room
 * through handleRemoteSignInfo, and local signs pass from the room to the controller through
 * sendLocalSign. Room events leaveRoom and newArrivedRoom are passed on to the
 * WebRtcEventCallback. startVideo must run first, because the lateinit fields it sets are read by
 * initManager, closeSignStomp and sendLocalSign.
 */
package com.ixtevo.emergencycall.module.webrtcController

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.view.ViewGroup
import android.widget.FrameLayout

import com.ixtevo.webrtclibrary.Lg
import com.ixtevo.webrtclibrary.IVideoRoomListener
import com.ixtevo.webrtclibrary.KurentoSignallingBean
import com.ixtevo.webrtclibrary.LiveVideoRoom
import com.ixtevo.webrtclibrary.MediaInfoBean

import org.webrtc.SurfaceViewRenderer

class WebRtcManager(val activity: Activity, val baseFrameLayout: FrameLayout, val topFrameLayout: FrameLayout) : IVideoRoomListener {
    /**
     * Stays -1 until startVideo; initVideoRoom compares it with WEBRTC_TYPE_SENDRECV.
     */
    var mVideoType = -1
    /**
     * Reading this before startVideo sets it throws UninitializedPropertyAccessException.
     */
    lateinit var mMediaInfoBean: MediaInfoBean
    var mFullViewRender: SurfaceViewRenderer? = null
    var mSmallViewRender: SurfaceViewRenderer? = null
    lateinit var mWebRtcSignController: WebRtcSignController // 信令对象
    var mLiveVideoRoom: LiveVideoRoom? = null  //视频播放主控制房间
    private val TAG = "WebRtcManager"

    companion object {
        /**
         * Of these constants only WEBRTC_TYPE_SENDRECV is checked in this class.
         */
        const val WEBRTC_TYPE_RECV: Int = 2                 //只从远端接收流
        const val WEBRTC_TYPE_SEND: Int = 3                 //只向远端发送流
        const val WEBRTC_TYPE_SENDRECV: Int = 4             //双向通信
        const val WEBRTC_TYPE_PLAY_RECORD: Int = 5          //播放录像
        const val WEBRTC_TYPE_COMMAND: Int = 6              //视频通话客户端侧
        const val WEBRTC_TYPE_COMMAND_LEADER: Int = 7       //视频通话指挥中心侧

        const val WEBRTC_TYPE_SENDRECV_SILENCE: Int = 41    //SENDRECV with silence
        const val WEBRTC_TYPE_SENDRECV_VOICE: Int = 42      //SENDRECV with voice
    }

    // android客户端的界面
    fun startVideo(mediaInfoBean: MediaInfoBean, videoType: Int) {
        mMediaInfoBean = mediaInfoBean
        mVideoType = videoType
        // Each call makes new renderers; removeAllViews below takes the previous ones out of both
        // layouts.
        mFullViewRender = SurfaceViewRenderer(activity)
        mSmallViewRender = SurfaceViewRenderer(activity)

        if (mSmallViewRender != null)
            // The overlay Z order puts the small surface above the full one, and the translucent
            // format lets it blend. Both fill their parent, so topFrameLayout sets the small
            // view's size.
            mSmallViewRender!!.setZOrderMediaOverlay(true)
        if (mSmallViewRender!!.getHolder() != null)
            mSmallViewRender!!.getHolder().setFormat(PixelFormat.TRANSLUCENT)
        mFullViewRender!!.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSmallViewRender!!.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        baseFrameLayout.removeAllViews()
        baseFrameLayout.addView(mFullViewRender)
        topFrameLayout.removeAllViews()
        topFrameLayout.addView(mSmallViewRender)
        // This must come after mMediaInfoBean is set, because the controller is built from it, and
        // before signLineStartWork, which needs the controller.
        initManager()// 初始化信令
        // 开始启动视频和信令
        mWebRtcSignController.signLineStartWork()
    }

    fun initManager() {
        var mWebRtcSignListener: WebRtcSignListener = object : WebRtcSignListener {
            // This runs on every open, reconnects included, and isReconnection is not used.
            override fun signLineIsOpened(isReconnection: Boolean) {//信令stomp连接成功
                // 创建视频房间
                initVideoRoom()
            }

            // A closed line is ignored; the room stays until the next open or stopVideo.
            override fun signLineIsClosed() {//信令stomp连接断开

            }

            override fun hasRemoteSignInfo(remoteSign: KurentoSignallingBean) {//有收到新的信令信息
                handleRemoteSignInfo(remoteSign)
            }
        }
        mWebRtcSignController = WebRtcSignController(activity, mWebRtcSignListener, mMediaInfoBean)
    }

    fun initVideoRoom() {
        // Only WEBRTC_TYPE_SENDRECV creates a room. For any other type, remote signs are dropped
        // and stopVideo and switchCamera do nothing. A reconnect stops the room it replaces.
        mLiveVideoRoom?.stopVideo()
        if (mVideoType == WEBRTC_TYPE_SENDRECV) mLiveVideoRoom = LiveVideoRoom(mMediaInfoBean, mFullViewRender, mSmallViewRender, LiveVideoRoom.LIVE_VIDEO_TYPE_NORMAL, this)
    }

    /**
     * 将远端信令交给视频房间处理
     */
    fun handleRemoteSignInfo(remoteSign: KurentoSignallingBean) {
        if (mLiveVideoRoom != null) mLiveVideoRoom!!.receivedNewSign(remoteSign)
    }

    /**
     * May stay null, and then leaveRoom and newArrivedRoom have no effect.
     */
    var mCallback: WebRtcEventCallback? = null
    fun setWebRtcCallback(callback: WebRtcEventCallback) {
        mCallback = callback
    }

    fun stopVideo() {
        if (mLiveVideoRoom != null) mLiveVideoRoom!!.stopVideo()
    }

    fun switchCamera() {
        if (mLiveVideoRoom != null) mLiveVideoRoom!!.switchCamera()
    }

    fun closeSignStomp() {
        // Throws if startVideo never ran, since the controller is lateinit.
        mWebRtcSignController.disconnectionSignLine()
    }

    /**
     * The room is given the Activity as its Context.
     */
    override fun getContext(): Context {
        return activity
    }

    override fun remoteVideoIsEnable(streamId: String?) {
    }

    override fun videoRoomDisconnect() {
    }

    override fun leaveRoom() {//关闭通话
        Lg.i(TAG, "---leaveRoom===")
        if (mCallback != null) mCallback!!.isLeaved()
    }

    override fun playIsOver() {
    }

    override fun setVideoPosition(position: Long) {
    }

    override fun setVideoDuration(duration: Long, cameraName: String?, hasAudio: Boolean) {
    }

    override fun sendLocalSign(sign: KurentoSignallingBean) {
        // The controller always exists here, because a room is only created after initManager has
        // built it.
        mWebRtcSignController.hasLocalSignMessagge(sign)
    }

    override fun currentPublisherList(publishers: MutableList<KurentoSignallingBean.DataBean>?) {
    }

    override fun videoOnStart() {
    }

    override fun videoConnectionState(state: String?) {
    }

    override fun videoError(message: String?) {
    }

    override fun newArrivedRoom(sign: KurentoSignallingBean?) {
        // The arriving sign is not read; any arrival reports the call as answered.
        if (mCallback != null) mCallback!!.videoCallAnswered()
    }
}
