/*
 * A RecyclerView adapter base that inflates the single layout given to the constructor for every
 * item and wraps it in MYViewholder. MYViewholder's setters find child views by id and cache them
 * per holder. Subclasses supply the item count and the binding. onCreateViewHolder also asks
 * setRecyclable, which a subclass can override, whether each new holder may be reused.
 */
package com.ixtevo.emergencycall.tools.SwipeRefresh;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 适配器基类:每一项都由 layoutId 填充,子类只需实现 onBindViewHolder 和 getItemCount。
 */
public abstract class BaseRecyAdapter extends RecyclerView.Adapter<BaseRecyAdapter.MYViewholder> {

    protected Context mContext;
    private final int mLayoutId;

    public BaseRecyAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    @NonNull
    @Override
    public MYViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself, while passing
        // parent still lets the layout's root take its layout params from that parent.
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        MYViewholder holder = new MYViewholder(view);
        // Decided once per holder, at creation; a false result keeps that holder out of reuse for
        // its whole life.
        holder.setIsRecyclable(setRecyclable());
        return holder;
    }

    /**
     * 返回 false 时 ViewHolder 不被复用
     */
    public boolean setRecyclable() {
        return true;
    }

    public static class MYViewholder extends RecyclerView.ViewHolder {
        /**
         * Maps a view id to its view so that each id is searched with findViewById only once per
         * holder.
         */
        private final SparseArray<View> mViews = new SparseArray<>();

        public MYViewholder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        private <T extends View> T getView(int viewId) {
            // A null result is stored too, so an id that is missing from the item layout is
            // searched again on every call. The cast is unchecked, so a wrong view type only fails
            // where the caller assigns the result.
            View view = mViews.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (T) view;
        }

        public MYViewholder setText(int viewId, String text) {
            // Throws ClassCastException if viewId is not a TextView, and NullPointerException if
            // the id is not in the item layout.
            TextView tv = getView(viewId);
            tv.setText(text);
            return this;
        }

        /**
         * false 为 GONE
         */
        public MYViewholder setVisible(int viewId, boolean visible) {
            // Unlike INVISIBLE, GONE also removes the view's space from the layout.
            getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }
    }
}
