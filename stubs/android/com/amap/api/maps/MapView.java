// Plain stand-in of the AMap map SDK's MapView (not the real SDK): a plain FrameLayout that draws
// no map and holds an AMap (see AMap). Its my-location reports stop while it is detached from a
// window.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final AMap map = new AMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public AMap getMap() {
        return map;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        map.setViewDetached(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        map.setViewDetached(true);
        super.onDetachedFromWindow();
    }
}
