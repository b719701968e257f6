/*
 * Adds nothing to ViewPager; it measures like any ViewPager, and its constructor only forwards
 * context and layout attributes.
 */
package com.ixtevo.emergencycall.module.imui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 表情面板的分页 (vp_emoji); 一个普通的 ViewPager
 */
public class WrapContentHeightViewPager extends ViewPager {

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
