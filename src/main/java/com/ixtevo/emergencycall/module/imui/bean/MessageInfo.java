package com.ixtevo.emergencycall.module.imui.bean;

/**
 * 聊天窗口对象; EventBusMessage 只把它当作字段的类型, 没有用到它的成员
 */
public class MessageInfo {
}
