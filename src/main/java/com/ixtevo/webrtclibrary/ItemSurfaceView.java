/*
 * Builds one tile for a participant: an inflated layout holding a video renderer, a name label and
 * a voice checkbox, all added to this RelativeLayout. The participant id is stored only as the
 * view tag, and every listener callback reads it back through getNameId. Renderer clicks, renderer
 * long clicks and checkbox toggles are each forwarded to the supplied listener, and modifyViewSize
 * later resizes the inflated layout.
 */
package com.ixtevo.webrtclibrary;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

public class ItemSurfaceView extends RelativeLayout {

    private static final String TAG = "ItemSurfaceView";
    private OnItemSurfaceViewVoiceSwitchListener mListener;
    private SurfaceViewRenderer mSurfaceViewRenderer;
    private TextView mNameTv;
    private CheckBox mVoiceSwitchCb;
    private View mView;
    private String mName;

    public ItemSurfaceView(Context context, EglBase eglBase, String name, String nameId,
                           OnItemSurfaceViewVoiceSwitchListener listener) {
        super(context);
        // The tag is the only place the id is kept; getNameId turns a null tag into "", and an
        // empty id hides the label and checkbox further down.
        setTag(nameId);
        mListener = listener;
        mName = name;
        // Inflated with a null root, so the layout gets its params from addView at the end of the
        // constructor, which modifyViewSize later relies on.
        mView = LayoutInflater.from(context).inflate(R.layout.item_surface_view_layout, null);
        mSurfaceViewRenderer = mView.findViewById(R.id.surface_view);
        mSurfaceViewRenderer.init(eglBase.getEglBaseContext(), null);
        mSurfaceViewRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        mSurfaceViewRenderer.setEnableHardwareScaler(true);
        mSurfaceViewRenderer.setOnClickListener(view -> mListener.itemSurfaceViewOnClick(getNameId()));
        mSurfaceViewRenderer.setOnLongClickListener(view -> {
            mListener.itemSurfaceViewOnLongClick(getNameId(), mName);
            // Returning true consumes the long press, so no ordinary click is delivered after it.
            return true;
        });
        mNameTv = mView.findViewById(R.id.surface_name_tv);
        mVoiceSwitchCb = mView.findViewById(R.id.surface_voice_switch_cb);
        // Tapping the name toggles the checkbox and runs its click listener, so both paths report
        // through itemSurfaceViewIsChanged with the new checked state.
        mNameTv.setOnClickListener(view -> mVoiceSwitchCb.performClick());
        if (!TextUtils.isEmpty(mName)){
            mNameTv.setText(mName);
        }
        //监听
        mVoiceSwitchCb.setOnClickListener(view -> {
            if (null != mListener) {
                mListener.itemSurfaceViewIsChanged(mVoiceSwitchCb.isChecked(), getNameId());
            }
        });
        if (!TextUtils.isEmpty(getNameId())) {
            mNameTv.setSelected(true);
        } else {
            mNameTv.setVisibility(View.GONE);
            mVoiceSwitchCb.setVisibility(View.GONE);
        }
        addView(mView);
    }

    public SurfaceViewRenderer getSurfaceViewRenderer() {
        return mSurfaceViewRenderer;
    }

    public TextView getNameTv() {
        return mNameTv;
    }

    public CheckBox getVoiceSwitchCb() {
        return mVoiceSwitchCb;
    }

    public String getNameId(){
        return getTag() == null ? "" : (String) getTag();
    }

    /*
     * 修改视图的大小
     * */
    public void modifyViewSize(int height, int width) {
        Lg.i(TAG, "---modifyViewSize==h=" + height);
        Lg.i(TAG, "---modifyViewSize==w=" + width);
        // The cast holds because addView into this RelativeLayout gave mView RelativeLayout
        // params; note the arguments arrive height first, then width.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        mView.setLayoutParams(layoutParams);
    }
}
