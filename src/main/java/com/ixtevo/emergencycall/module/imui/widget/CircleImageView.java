/*
 * Adds no behaviour of its own to AppCompatImageView; the single constructor just forwards context
 * and XML attributes.
 */
package com.ixtevo.emergencycall.module.imui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 聊天消息的头像 (chat_item_header); 一个普通的 ImageView
 */
public class CircleImageView extends AppCompatImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
