/*
 * Each onDraw splits the padded width into starNum equal cells. It builds a star around each cell
 * centre into the one reused Path, fills the first mark stars and outlines the rest. setStarNum
 * clamps negative values to 0, but setMark stores its value as given. A mark of 0 or less leaves
 * every star outlined, and a mark of starNum or more fills them all.
 */
package com.obrivex.fight.englishfight.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of starNum five-pointed stars, the first mark of them filled (e.g. a mech's enhance level
 * out of its enhance total). The stars share the width equally and are as large as the height
 * allows.
 */
public class StarBar extends View {

    private static final int MARKED_COLOR = 0xFFFFC800;
    private static final int EMPTY_COLOR = 0xFF808080;

    private int starNum = 5;
    private int mark = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public StarBar(Context context) {
        super(context);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStarNum(int starNum) {
        this.starNum = Math.max(0, starNum);
        invalidate();
    }

    public void setMark(int mark) {
        this.mark = mark;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (starNum <= 0 || width <= 0 || height <= 0) return;

        float cell = width / (float) starNum;
        // For example, a width of 300 with 5 stars gives 60 px cells. A height of 40 then gives
        // radius min(60, 40) / 2 * 0.9 = 18, leaving a small gap between stars.
        float radius = Math.min(cell, height) / 2f * 0.9f;
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < starNum; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            buildStar(cx, cy, radius);
            if (i < mark) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(MARKED_COLOR);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                // The outline scales with the star but is at least 1 px wide. For example, radius
                // 18 gives 2.25 px.
                paint.setStrokeWidth(Math.max(1f, radius / 8f));
                paint.setColor(EMPTY_COLOR);
            }
            canvas.drawPath(starPath, paint);
        }
    }

    /**
     * Replaces starPath with ten vertices 36 degrees apart, alternating between the outer and
     * inner radius. Vertex 0 is at -90 degrees, which is straight up because screen y grows
     * downward, so the star points up.
     */
    private void buildStar(float cx, float cy, float outer) {
        float inner = outer * 0.382f;
        starPath.reset();
        for (int k = 0; k < 10; k++) {
            float r = (k % 2 == 0) ? outer : inner;
            double angle = Math.toRadians(-90 + k * 36);
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
