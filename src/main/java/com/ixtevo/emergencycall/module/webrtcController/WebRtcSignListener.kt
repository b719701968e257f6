package com.ixtevo.emergencycall.module.webrtcController

import com.ixtevo.webrtclibrary.KurentoSignallingBean

interface WebRtcSignListener {
    /**
     * 接收到信令的回调
     *
     * @param remoteSign
     */
    fun hasRemoteSignInfo(remoteSign: KurentoSignallingBean)

    /**
     * 信令线路连上了的回调
     *
     * @param isReconnection 是不是断网后回复的连接 来辅助页面做成员列表刷新等操作
     */
    fun signLineIsOpened(isReconnection: Boolean)

    /**
     * 信道关闭了的回调
     */
    fun signLineIsClosed()
}
