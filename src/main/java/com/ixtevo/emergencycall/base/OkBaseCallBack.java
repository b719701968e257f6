/*
 * Adapts OkHttp callbacks to a BaseView screen. A failed call, or a reply body that has been read
 * and parsed into BaseJson, is handed over to the main thread. There the loading dialog is
 * dismissed first and then at most one outcome callback runs. Subclasses supply responseSuccess,
 * which is reached only for a parsed reply with code 0.
 */
package com.ixtevo.emergencycall.base;

import android.os.Handler;
import android.os.Looper;

import com.ixtevo.emergencycall.bean.BaseJson;
import com.ixtevo.emergencycall.tools.eventbus.EventBusHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class OkBaseCallBack implements Callback {
    private BaseView mBaseView;

    public OkBaseCallBack(BaseView baseView) {
        this.mBaseView = baseView;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        // OkHttp reports on a background thread, so the view calls are posted to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            mBaseView.dismissLoadingDialog();

            mBaseView.requestFailure(e);
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once. An empty body makes Gson return null, and a body that is
        // not JSON (an error page) is taken as null too; both fall into the unknown-error branch below.
        String data = response.body().string();
        BaseJson parsed;
        try {
            parsed = new Gson().fromJson(data, BaseJson.class);
        } catch (JsonSyntaxException e) {
            parsed = null;
        }
        final BaseJson baseJson = parsed;
        // Runs on the network thread before the post, and also receives null when parsing failed.
        EventBusHelper.handleBaseJson(baseJson);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            mBaseView.dismissLoadingDialog();
            if (null != baseJson) {
                // 登录过期时不提示错误
                if (baseJson.getCode() != 0) {
                    // Example: code 99 dismisses the dialog and nothing else; code 5 reaches
                    // responseError(5, error).
                    if (baseJson.getCode() != Constant.SESSION_TIMEOUT) {
                        mBaseView.responseError(baseJson.getCode(), baseJson.getError());
                    }
                }else{
                    responseSuccess(baseJson);
                }
            } else {
                mBaseView.responseError(Constant.UNKNOW_ERROR_CODE, Constant.UNKNOW_ERROR_MESSAGE);
            }

        });
    }



    public abstract void responseSuccess(BaseJson baseJson);

}
