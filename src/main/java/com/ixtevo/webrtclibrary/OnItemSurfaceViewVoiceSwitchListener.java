/*
 * Reports a video tile's sound toggle, tap and long press, each with the person's id.
 */
package com.ixtevo.webrtclibrary;

/**
 * ItemSurfaceView 的点击、长按与声音开关回调，id 为视频窗口对应人员
 */
public interface OnItemSurfaceViewVoiceSwitchListener {

    void itemSurfaceViewIsChanged(boolean isChecked, String id);

    void itemSurfaceViewOnClick(String id);

    void itemSurfaceViewOnLongClick(String id, String name);
}
