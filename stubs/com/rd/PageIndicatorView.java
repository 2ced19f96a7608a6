/*
 * Small stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview, not served by Maven
 * Central), written from this project's callers: only the members they use, real names.
 */
package com.rd;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.rd.animation.type.AnimationType;

/**
 * A row of count dots with the selected one highlighted. A selection change is animated by the
 * animation type (NONE jumps; DROP lets the selected dot drop in at its new place; the others
 * slide it across). With setViewPager it follows the pager's page and page count.
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {

    private static final int DEFAULT_COUNT = 3;
    private static final int ANIMATION_DURATION = 350;

    private int count = DEFAULT_COUNT;
    private int selectedPosition;
    private int lastSelectedPosition;
    private int radiusPx;
    private int paddingPx;
    private int strokePx;
    private int selectedColor = Color.parseColor("#ffffff");
    private int unselectedColor = Color.parseColor("#33ffffff");
    private AnimationType animationType = AnimationType.NONE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction = 1f;
    private ViewPager viewPager;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The AttributeSet goes only to the View superclass, so the piv_ XML attributes that the
     * library reads (count, radius, padding, colors, animation type, view pager) are ignored in
     * this stub. Those settings come only from the setters and the defaults above.
     */
    public PageIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radiusPx = dpToPx(6);
        paddingPx = dpToPx(8);
        strokePx = dpToPx(1);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setCount(int count) {
        if (count >= 0 && this.count != count) {
            this.count = count;
            if (selectedPosition >= count) {
                selectedPosition = Math.max(0, count - 1);
                lastSelectedPosition = selectedPosition;
            }
            requestLayout();
            invalidate();
        }
    }

    public int getCount() {
        return count;
    }

    /** Selects a dot; out-of-range positions are clamped to the dots there are. */
    public void setSelection(int position) {
        position = Math.max(0, Math.min(position, count - 1));
        if (position == selectedPosition) {
            return;
        }
        lastSelectedPosition = selectedPosition;
        selectedPosition = position;
        startAnimation();
    }

    public int getSelection() {
        return selectedPosition;
    }

    /** @param paddingDp space between dots, in dp */
    public void setPadding(int paddingDp) {
        paddingPx = dpToPx(paddingDp);
        requestLayout();
        invalidate();
    }

    /** @param radiusDp dot radius, in dp */
    public void setRadius(int radiusDp) {
        radiusPx = dpToPx(radiusDp);
        requestLayout();
        invalidate();
    }

    public void setAnimationType(@Nullable AnimationType type) {
        animationType = type == null ? AnimationType.NONE : type;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    /** Follows the pager: dot count = page count, selection = current page. */
    public void setViewPager(@Nullable ViewPager pager) {
        releaseViewPager();
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            if (pager.getAdapter() != null) {
                setCount(pager.getAdapter().getCount());
            }
            setSelection(pager.getCurrentItem());
        }
    }

    /** Stops following the pager set with setViewPager. */
    public void releaseViewPager() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (viewPager != null && viewPager.getAdapter() != null) {
            setCount(viewPager.getAdapter().getCount());
        }
        setSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void startAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        if (animationType == AnimationType.NONE) {
            fraction = 1f;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        fraction = 0f;
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int diameter = radiusPx * 2;
        int desiredWidth = count <= 0 ? 0 : diameter * count + paddingPx * (count - 1) + strokePx * 2;
        // DROP needs room above the dot to fall from.
        int desiredHeight = diameter + strokePx * 2 + (animationType == AnimationType.DROP ? diameter : 0);
        desiredWidth += getPaddingLeft() + getPaddingRight();
        desiredHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) {
            return;
        }
        float cy = getHeight() - getPaddingBottom() - strokePx - radiusPx;
        paint.setColor(unselectedColor);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(xOf(i), cy, radiusPx, paint);
        }
        float toX = xOf(selectedPosition);
        float x = toX;
        float y = cy;
        if (fraction < 1f) {
            if (animationType == AnimationType.DROP) {
                y = cy - radiusPx * 2 * (1f - fraction);
            } else if (animationType != AnimationType.COLOR && animationType != AnimationType.SCALE
                    && animationType != AnimationType.FILL && animationType != AnimationType.SCALE_DOWN) {
                // This stub draws every animation type not handled above, such as WORM, THIN_WORM
                // or SWAP, as a single dot sliding across. The library instead draws each of those
                // with its own shape and motion.
                float fromX = xOf(lastSelectedPosition);
                x = fromX + (toX - fromX) * fraction;
            }
        }
        paint.setColor(selectedColor);
        paint.setAlpha(animationType == AnimationType.COLOR || animationType == AnimationType.FILL
                ? (int) (Color.alpha(selectedColor) * Math.max(0.2f, fraction)) : Color.alpha(selectedColor));
        float r = radiusPx;
        if (fraction < 1f && (animationType == AnimationType.SCALE || animationType == AnimationType.SCALE_DOWN)) {
            r = radiusPx * (0.5f + 0.5f * fraction);
        }
        canvas.drawCircle(x, y, r, paint);
    }

    private float xOf(int position) {
        return getPaddingLeft() + strokePx + radiusPx + position * (radiusPx * 2 + paddingPx);
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
