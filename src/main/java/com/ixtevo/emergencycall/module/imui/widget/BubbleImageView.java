/*
 * Adds nothing to AppCompatImageView; its only constructor takes layout attributes, which suits
 * inflation from XML.
 */
package com.ixtevo.emergencycall.module.imui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 图片和视频消息的气泡图 (bivPic); 一个普通的 ImageView
 */
public class BubbleImageView extends AppCompatImageView {

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
