/*
 * Retrofit callback that first hides the view's loading dialog and hands the body to
 * EventBusHelper, then routes it. Code 0 goes to the subclass's responseSuccess,
 * Constant.SESSION_TIMEOUT is ignored here, and any other code goes to the view's responseError.
 */
package com.ixtevo.emergencycall.base;

import com.ixtevo.emergencycall.bean.BaseJson;
import com.ixtevo.emergencycall.tools.eventbus.EventBusHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback implements Callback<BaseJson> {
    private BaseView mBaseView;
    public BaseCallback(BaseView baseView){
        mBaseView = baseView;
    }
    @Override
    public void onResponse(Call<BaseJson> call, Response<BaseJson> response) {
        mBaseView.dismissLoadingDialog();
        BaseJson json = response.body();
        EventBusHelper.handleBaseJson(json);
        if(json!=null) {
            if(json.getCode() == 0){
                responseSuccess(json);
            }else if(json.getCode() == Constant.SESSION_TIMEOUT){

            }else{
                mBaseView.responseError(json.getCode(),json.getError());
            }
        }else{
            // Retrofit gives a null body for non-2xx HTTP replies, so those replies also end up
            // here with the generic unknown-error code and message.
            mBaseView.responseError(Constant.UNKNOW_ERROR_CODE, Constant.UNKNOW_ERROR_MESSAGE);
        }
    }

    @Override
    public void onFailure(Call<BaseJson> call, Throwable e) {
        mBaseView.dismissLoadingDialog();
        mBaseView.requestFailure(e);
    }

    public abstract void responseSuccess(BaseJson jsonResult);
}
