/*
 * A small working replacement of BaseRecyclerViewAdapterHelper 3's OnLoadMoreListener
 * (com.chad.library.adapter.base.listener), written for this project.
 */
package com.chad.library.adapter.base.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
