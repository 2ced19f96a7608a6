/*
 * Draws one drawable as a line below and a line to the right of each child currently attached to
 * the RecyclerView, forming a grid between items. The drawable is loaded once; each draw moves its
 * bounds and paints it again. Horizontal lines are drawn first and vertical lines on top, each
 * placed outside the child's margins.
 */
package com.obrivex.fight.englishfight.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obrivex.fight.englishfight.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerItemDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.recycle_divider);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //draw horizontal divider
        drawHorizontalDividers(c, parent);

        //draw vertical divider
        drawVerticalDividers(c, parent);
    }

    /**
     * The vertical line spans the child's height plus its top and bottom margins and starts just
     * past the right margin. With right 300, rightMargin 4 and an intrinsic width of 2, it covers
     * x 304 to 306.
     */
    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            // The cast relies on children carrying RecyclerView.LayoutParams, which RecyclerView
            // assigns to its children.
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                .getLayoutParams();

            final int left = child.getLeft() - params.leftMargin;
            // The right edge extends by the divider width so the horizontal line also fills the
            // corner beneath the vertical line to its right.
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();

            // The line starts at the child's bottom plus its bottom margin and is as tall as the
            // drawable's intrinsic height.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
