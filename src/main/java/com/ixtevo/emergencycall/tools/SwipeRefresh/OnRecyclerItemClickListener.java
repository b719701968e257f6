/*
 * Turns touches on a RecyclerView into item clicks and long presses. Every event that reaches
 * either touch hook goes to one GestureDetector. Its single-tap and long-press callbacks find the
 * child view under the finger and pass that child's ViewHolder to the abstract onItemClick or
 * onItemLongClick. Touches over empty space call neither method.
 */
package com.ixtevo.emergencycall.tools.SwipeRefresh;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的点击和长按:手势落在哪一项,就把那一项的 ViewHolder 交给 onItemClick / onItemLongClick。
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView mRecyclerView;
    private final GestureDetector mGestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        mGestureDetector = new GestureDetector(recyclerView.getContext(), new ItemGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Returning false never takes the gesture away from the list, so scrolling and the item
        // views keep working while the detector only watches the events.
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

    private class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(@NonNull MotionEvent e) {
            // findChildViewUnder returns null where no item lies under the point, for example
            // below the last row, and that case is ignored.
            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                onItemClick(mRecyclerView.getChildViewHolder(child));
            }
            return true;
        }

        @Override
        public void onLongPress(@NonNull MotionEvent e) {
            // Uses the same hit test as a tap, so a long press over empty space is dropped as
            // well.
            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                onItemLongClick(mRecyclerView.getChildViewHolder(child));
            }
        }
    }
}
