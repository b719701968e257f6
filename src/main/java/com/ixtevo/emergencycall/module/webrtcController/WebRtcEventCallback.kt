/*
 * WebRtcManager reports an answered video call and a left room through this.
 */
package com.ixtevo.emergencycall.module.webrtcController

interface WebRtcEventCallback {
    fun videoCallAnswered()
    fun isLeaved()
}
