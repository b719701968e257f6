/*
 * Abstract model base holding a context and the pending Retrofit call that subclasses share.
 */
package com.ixtevo.emergencycall.base;

import android.content.Context;

import com.ixtevo.emergencycall.bean.BaseJson;

import retrofit2.Call;

public abstract class BaseModel {
    protected Context mContext;
    protected Call<BaseJson> mCall;
}
