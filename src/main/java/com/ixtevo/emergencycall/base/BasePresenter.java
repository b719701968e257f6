/*
 * Gives every presenter subclass its own Gson, built in the constructor, plus a context field.
 */
package com.ixtevo.emergencycall.base;

import android.content.Context;

import com.google.gson.Gson;

public abstract class BasePresenter {
    public Gson mGson;
    protected Context mContext;

    public BasePresenter(){
        mGson = new Gson();
    }
}
