/*
 * Static helpers that read a view's screen position, its layout-param size or its unconstrained
 * measured size, and start an endless rotation on a view; no state is shared between calls.
 */
package com.ixtevo.emergencycall.utils;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import com.ixtevo.webrtclibrary.Lg;

/**
 * 获取View的信息
 */
public class ViewUtils {
    private static final String TAG = "ViewUtils";

    /**
     * 获取View在屏幕上的坐标
     */
    public static int[] getCenterLocation(View view){
        int[] location = new int[2];
        // Filled as x then y of the view's top-left corner in screen pixels.
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * 获取ViewGroup的坐标
     */

    public static int[] getGroupLocation(ViewGroup viewGroup){
        int[] location = new int[2];
        viewGroup.getLocationOnScreen(location);
        return location;
    }

    public static int getViewWidth(View view){
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Declared layout width, so it can be MATCH_PARENT (-1) or WRAP_CONTENT (-2) instead of
        // pixels.
        return params.width;
    }

    public static int getViewHeight(View view){
        ViewGroup.LayoutParams params = view.getLayoutParams();
        Lg.i(TAG,"getViewWidth: " + params.height);
        return params.height;
    }

    public static int [] getViewMeasure(View view){
        int[] size = new int[2];
        // UNSPECIFIED specs let the view report its wanted size with no parent limit, usable
        // before layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        size[0] = view.getMeasuredWidth();
        size[1] = view.getMeasuredHeight();
        return size;
    }



    public static void getAnimRotate(int time, View view){
            ObjectAnimator animator = ObjectAnimator.ofFloat(view,"rotation",0,360);
            animator.setDuration(time);
            //设置重复
            animator.setRepeatCount(-1);
            animator.setRepeatMode(ObjectAnimator.RESTART);

            animator.start();
    }
}
