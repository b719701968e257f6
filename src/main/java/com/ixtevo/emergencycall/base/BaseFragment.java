/*
 * Abstract fragment that implements BaseView so presenters can drive toasts, loading dialogs and
 * error reports through it. onViewCreated stores the host activity in mContext and then calls
 * initView and initData. Subclass setup therefore runs after the view exists and after the context
 * the helpers below rely on is set. Two spinners exist side by side: a LoadingDialog
 * (showLoadDialog/dismissLoaddialog) and a ProgressDialog (the BaseView methods). Each is created
 * on first use and then reused. onDestroy unregisters from the default EventBus.
 */
package com.ixtevo.emergencycall.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ixtevo.emergencycall.R;
import com.ixtevo.emergencycall.popAndDialog.LoadingDialog;
import com.ixtevo.emergencycall.tools.eventbus.EventBusMessage;
import com.ixtevo.emergencycall.utils.ACache;
import com.ixtevo.emergencycall.utils.AppUtils;
import com.ixtevo.webrtclibrary.Lg;
import com.ixtevo.emergencycall.utils.VersionUpdataHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 用来写MVP Fragment的基类(不可实例化)
 */
public abstract class BaseFragment extends Fragment implements BaseView{
    private static final String TAG = "BaseFragment";

    protected View rootView;

    /**
     * 预加载框
     */
    protected ProgressDialog mProgressDialog;

    /**
     * 常用工具类
     */
    public ACache mACache = ACache.get();

    public LoadingDialog loadDialog;

    public Context mContext;

    public Animation fade_in;
    public Animation fade_out;

    /**
     * Uses mContext, so calling it before onViewCreated builds the dialog with a null context; the
     * isShowing check makes repeated calls show it only once.
     */
    public void showLoadDialog() {
        if (loadDialog == null) {
            loadDialog = AppUtils.getCricleDialog(mContext);
        }
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    public void dismissLoaddialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initView and initData, because subclass code there may call the toast
        // and dialog helpers that read mContext.
        mContext = getActivity();
        initView(view);
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the fade enter/exit animations on the host activity each time this fragment pauses.
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        Lg.i(TAG, "onPause");
    }

    public void logi(String msg) {
        Lg.i(getTag(), msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops EventBus from delivering to onEventMainThread once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * With no thread mode given, EventBus uses POSTING, so this runs on whatever thread posted the
     * message.
     */
    @Subscribe
    public void onEventMainThread(EventBusMessage message) {
        Lg.i(TAG, "---onEventMainThread===" + message.getCode());

    }

    @Override
    public void showLoadingDialog() {
        showLoadingDialog(null,null);
    }

    @Override
    public void showLoadingDialog(String msg) {
        showLoadingDialog(null,msg);
    }

    /**
     * The one ProgressDialog is built from getActivity() on first call and reused; null title or
     * msg become "", and each call overwrites the previous text.
     */
    public void showLoadingDialog(String title,String msg) {
        if(mProgressDialog==null){
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//圈圈
        }
        if(title==null) title = "";
        if(msg==null) msg = "";
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden, so it can be called
        // after every response.
        if(mProgressDialog!=null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    @Override
    public Context getActContext() {
        return mContext;
    }

    @Override
    public void showToast(String msg) {
        showShortToast(msg);
    }

    /**
     * 初始化控件
     *
     * @param rootview 渲染出来的View
     */
    protected abstract void initView(View rootview);
    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * A single reused Toast, so rapid calls replace the text on screen instead of queuing several
     * toasts.
     */
    private Toast shortToast;
    protected void showLongToast(int msgId) {
        showLongToast(getString(msgId));
    }

    protected void showLongToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    protected void showShortToast(int msgId) {
        showShortToast(getString(msgId));
    }

    protected void showShortToast(String msg) {
        // A message that is exactly "`" is swallowed and nothing is shown.
        if (msg.equals("`")) {
            return;
        }
        if(shortToast==null){
            // Created with the context present at the first call; later calls only change its
            // text.
            shortToast = Toast.makeText(getActContext(),msg,Toast.LENGTH_SHORT);
        }else{
            shortToast.setText(msg);
        }
        shortToast.show();
    }

    /**
     * Shortcut with confirm/cancel labels and cancelable set to true; the negative button only
     * dismisses the dialog.
     */
    public VersionUpdataHelper.CustomDialog showInteractionDialog(String content, DialogInterface.OnClickListener positiveListener){
        return showInteractionDialog(content,true,"确认","取消",positiveListener,(dialog, which)->{
            dialog.dismiss();
        });
    }

    /**
     * left labels the positive button and right the negative one. cancelable decides whether back
     * or an outside tap can cancel.
     */
    public VersionUpdataHelper.CustomDialog showInteractionDialog(String content, boolean cancelable,String left,String right, DialogInterface.OnClickListener positiveListener,DialogInterface.OnClickListener negativeClickListener){
        // Shows the dialog at once and returns it so the caller can dismiss it or keep a
        // reference.
        VersionUpdataHelper.CustomDialog.Builder builder = new VersionUpdataHelper.CustomDialog.Builder(mContext);
        builder.setMessage(content);
        builder.setPositiveButton(left,positiveListener);
        builder.setNegativeButton(right,negativeClickListener);
        VersionUpdataHelper.CustomDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }


    /**
     * With no arguments it checks the app-wide Constant.sPermissionsArray, otherwise only the
     * given ones; EasyPermissions returns true only when all of them are granted.
     */
    protected boolean checkPermission(String... needPermission) {
        Lg.i(TAG, "---checkPermission===");
        if (needPermission.length == 0) {
            return EasyPermissions.hasPermissions(mContext, Constant.sPermissionsArray);
        } else {
            return EasyPermissions.hasPermissions(mContext, needPermission);
        }
    }

}
