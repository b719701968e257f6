/*
 * Adds no behaviour to AppCompatButton; the single constructor passes context and XML attributes
 * straight through.
 */
package com.ixtevo.emergencycall.module.imui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 聊天的发送按钮 (btn_send); 一个普通的 Button
 */
public class StateButton extends AppCompatButton {

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
