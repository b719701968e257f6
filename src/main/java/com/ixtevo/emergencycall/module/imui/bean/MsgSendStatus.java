package com.ixtevo.emergencycall.module.imui.bean;

/**
 * 消息的发送状态: 自己发出的消息在话题上收到同一 id 之前为 SENDING
 */
public enum MsgSendStatus {
    SENDING,
    SENT
}
