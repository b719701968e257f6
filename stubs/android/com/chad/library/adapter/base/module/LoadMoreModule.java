/*
 * A small working replacement of BaseRecyclerViewAdapterHelper 3's LoadMoreModule
 * (com.chad.library.adapter.base.module), written for this project: an adapter that implements
 * it gets a BaseLoadMoreModule.
 */
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}
