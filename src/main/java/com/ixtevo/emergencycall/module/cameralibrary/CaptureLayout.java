/*
 * Adds no behaviour of its own beyond FrameLayout.
 */
package com.ixtevo.emergencycall.module.cameralibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * camera_view 底部的拍摄按钮区 (capture_layout); 一个普通的 FrameLayout
 */
public class CaptureLayout extends FrameLayout {

    /**
     * This two-argument constructor is the one that inflation from XML uses.
     */
    public CaptureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
