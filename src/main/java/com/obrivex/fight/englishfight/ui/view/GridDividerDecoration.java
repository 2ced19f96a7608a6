package com.obrivex.fight.englishfight.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 1 px grid lines around every cell of a GridLayoutManager list, drawn with the theme's
 * listDivider. A row of n columns uses n + 1 px of lines, which the callers leave free when they
 * size the cells.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int LINE = 1;

    private final Drawable divider;

    public GridDividerDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = getSpanCount(parent);
        int itemCount = state.getItemCount();
        int column = position % spanCount;
        boolean lastColumn = column == spanCount - 1;
        boolean lastRow = position / spanCount == (itemCount - 1) / spanCount;
        // Each cell owns the line on its left and top; the last column and last row also own the
        // closing line on the right and bottom.
        outRect.set(LINE, LINE, lastColumn ? LINE : 0, lastRow ? LINE : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) return;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin - LINE;
            int top = child.getTop() - params.topMargin - LINE;
            int right = child.getRight() + params.rightMargin + LINE;
            int bottom = child.getBottom() + params.bottomMargin + LINE;
            // Top and bottom lines, then left and right lines, around the cell.
            drawLine(c, left, top, right, top + LINE);
            drawLine(c, left, bottom - LINE, right, bottom);
            drawLine(c, left, top, left + LINE, bottom);
            drawLine(c, right - LINE, top, right, bottom);
        }
    }

    private void drawLine(Canvas c, int left, int top, int right, int bottom) {
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }
}
