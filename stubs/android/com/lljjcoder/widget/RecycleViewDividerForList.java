/*
 * A small working replacement of the city picker library's RecycleViewDividerForList
 * (com.lljjcoder.widget), written for this project: a 1px grey line after each item,
 * across the list for HORIZONTAL, down it for VERTICAL.
 */
package com.lljjcoder.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewDividerForList extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_HEIGHT = 1;
    private final int mOrientation;
    private final Paint mPaint = new Paint();

    public RecycleViewDividerForList(Context context, int orientation) {
        // Any orientation other than HORIZONTAL is drawn here as VERTICAL. The library's class
        // throws IllegalArgumentException for an orientation that is neither, and it reads its
        // divider drawable from the context's theme.
        mOrientation = orientation;
        mPaint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, DIVIDER_HEIGHT);
        } else {
            outRect.set(0, 0, DIVIDER_HEIGHT, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                c.drawRect(parent.getPaddingLeft(), child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + DIVIDER_HEIGHT, mPaint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(),
                        child.getRight() + DIVIDER_HEIGHT, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
