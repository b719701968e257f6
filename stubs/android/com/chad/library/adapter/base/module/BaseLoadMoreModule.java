/*
 * A small working replacement of BaseRecyclerViewAdapterHelper 3's BaseLoadMoreModule
 * (com.chad.library.adapter.base.module), written for this project: asks its listener for more
 * when the last item is bound, until loadMoreEnd; draws no footer.
 */
package com.chad.library.adapter.base.module;

import android.os.Handler;
import android.os.Looper;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class BaseLoadMoreModule {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnLoadMoreListener mListener;
    private boolean mLoading;
    /** loadMoreEnd: nothing more to load */
    private boolean mEnd;
    /** loadMoreFail: the real library waits for a tap on its footer; here the next new data */
    private boolean mFailed;

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void loadMoreComplete() {
        mLoading = false;
        mFailed = false;
    }

    public void loadMoreEnd(boolean gone) {
        mLoading = false;
        mEnd = true;
    }

    public void loadMoreFail() {
        mLoading = false;
        mFailed = true;
    }

    /** the adapter has new data in place of the old: load-more starts over */
    public void reset() {
        mLoading = false;
        mEnd = false;
        mFailed = false;
    }

    /** the adapter binds the item at position of count */
    public void autoLoadMore(int position, int count) {
        if (mListener == null || mLoading || mEnd || mFailed || position < count - 1) {
            return;
        }
        mLoading = true;
        // not inside the RecyclerView's layout pass
        mHandler.post(mListener::onLoadMore);
    }
}
