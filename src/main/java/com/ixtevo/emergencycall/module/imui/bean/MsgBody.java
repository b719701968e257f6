package com.ixtevo.emergencycall.module.imui.bean;

/**
 * 消息内容的共同类型: TextMsgBody, ImageMsgBody, AudioMsgBody, VideoMsgBody
 */
public abstract class MsgBody {
}
