/*
 * Contract a screen implements so presenters and BaseCallback can show toasts, toggle loading
 * dialogs and report server errors or request failures.
 */
package com.ixtevo.emergencycall.base;

import android.content.Context;

public interface BaseView {
    //可以统一显示的功能提示或者其他功能
    public void showToast(String msg);
    public Context getActContext();
    public void showLoadingDialog(String msg);
    public void showLoadingDialog();
    public void dismissLoadingDialog();

    public void responseError(int errorCode, String msg);
    public void requestFailure(Throwable e);
}
