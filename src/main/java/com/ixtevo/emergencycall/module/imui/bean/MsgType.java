package com.ixtevo.emergencycall.module.imui.bean;

/**
 * 聊天消息的类型, 由消息内容的标签决定: 文字, [img], [video], [voice]
 */
public enum MsgType {
    TEXT,
    IMAGE,
    VIDEO,
    AUDIO
}
