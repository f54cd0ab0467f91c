package com.dordavex.power.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dordavex.power.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int listSize;

    /**
     * listSize is fixed here and never updated if the list later grows or shrinks.
     */
    public SimpleDividerItemDecoration(Context context, int listSize) {
        this.listSize = listSize;
        mDivider = ContextCompat.getDrawable(context, R.drawable.row_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Dividers span the list's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts below the child's bottom margin. For example, bottom 120, margin
            // 4 and intrinsic height 2 give a divider from 124 to 126. onDrawOver paints it over
            // the item content.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            if (i != listSize - 1) {
                //while drawing, do not draw after last element of list.
                mDivider.draw(c);
            }
        }
    }

}
