/*
 * Adds spacing between the items of a LinearLayoutManager list.
 */
package com.commonlibrary.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space pixels after every item but the last: below it in a vertical list, to its right
 * in a horizontal one.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int space;

    public SpacingDecoration(Context context, int orientation, int space) {
        this.orientation = orientation;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 5 items, for example, positions 0 to 3 get the space and position 4 gets none.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            return;
        }
        // Any orientation other than VERTICAL is treated as horizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.bottom = space;
        } else {
            outRect.right = space;
        }
    }
}
