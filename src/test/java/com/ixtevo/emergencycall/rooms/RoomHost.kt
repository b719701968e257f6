package com.ixtevo.emergencycall.rooms

import android.os.Bundle
import android.widget.FrameLayout
import com.ixtevo.emergencycall.base.BaseWebRtcActivity
import com.ixtevo.emergencycall.module.webrtcController.WebRtcSignController
import com.ixtevo.emergencycall.module.webrtcController.WebRtcSignListener
import com.ixtevo.webrtclibrary.KurentoSignallingBean
import com.ixtevo.webrtclibrary.MediaInfoBean
import com.ixtevo.webrtclibrary.VideoRoomProxy

/**
 * The example host of the WebRTC library's rooms that the app does not use: a test-only screen on
 * BaseWebRtcActivity. Receive-only and send-only rooms come through its VIDEO_TYPE ([join]); a
 * record player or a command grid, whose controls the caller keeps, is built directly ([open]);
 * both talk over the app's signal line (WebRtcSignController, STOMP).
 */
class RoomHost : BaseWebRtcActivity() {
    lateinit var screen: FrameLayout
    var room: VideoRoomProxy? = null
    var started = 0
    var signs = 0
    var duration = 0L
    var player = ""
    val positions = mutableListOf<Long>()

    override fun setViewGroup() = FrameLayout(this).also { screen = it }
    override fun initView() {}
    override fun initData(savedInstanceState: Bundle?) {}

    /** A room of VIDEO_JOIN (receive only) or VIDEO_SEND (send only), as BaseWebRtcActivity builds it. */
    fun join(info: MediaInfoBean, type: Int) {
        initBaseRtc(null, screen, info, 0, type)
        initVideo()
        startVideo()
    }

    /** A room made by [make] once the signal line is open; the remote signs go to it. */
    fun open(info: MediaInfoBean, make: () -> VideoRoomProxy) {
        initBaseRtc(null, screen, info, 0, 0)
        mWebRtcSignController = WebRtcSignController(this, object : WebRtcSignListener {
            override fun signLineIsOpened(isReconnection: Boolean) { room = make() }
            override fun signLineIsClosed() {}
            override fun hasRemoteSignInfo(remoteSign: KurentoSignallingBean) { signs++; room?.receivedNewSign(remoteSign) }
        }, info)
        startVideo()
    }

    override fun onDestroy() {
        room?.stopVideo()
        super.onDestroy()
    }

    override fun videoOnStart() {
        started++
        super.videoOnStart()
    }

    override fun setVideoDuration(duration: Long, player: String, isSeekable: Boolean) {
        this.duration = duration
        this.player = player
    }

    override fun setVideoPosition(position: Long) {
        positions += position
    }

    override fun currentPublisherList(dataBeanList: List<KurentoSignallingBean.DataBean>) {}
}
