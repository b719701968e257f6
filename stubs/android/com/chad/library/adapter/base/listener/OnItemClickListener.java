/*
 * A small working replacement of BaseRecyclerViewAdapterHelper 3's OnItemClickListener
 * (com.chad.library.adapter.base.listener), written for this project.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
