/*
 * Carries a text message's content in one mutable field, which stays null until setMessage assigns
 * it.
 */
package com.ixtevo.emergencycall.module.imui.bean;

/**
 * 文字消息
 */
public class TextMsgBody extends MsgBody {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
