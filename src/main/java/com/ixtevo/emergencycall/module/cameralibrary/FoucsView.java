/*
 * Adds no behaviour of its own beyond View.
 */
package com.ixtevo.emergencycall.module.cameralibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * camera_view 的对焦框 (fouce_view); 一个普通的 View
 */
public class FoucsView extends View {

    /**
     * This two-argument constructor is the one that inflation from XML uses.
     */
    public FoucsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
