/*
 * Adds nothing to View; its one constructor forwards context and layout attributes unchanged.
 */
package com.ixtevo.emergencycall.module.imui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 表情面板的页码指示 (ind_emoji); 一个普通的 View
 */
public class IndicatorView extends View {

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
