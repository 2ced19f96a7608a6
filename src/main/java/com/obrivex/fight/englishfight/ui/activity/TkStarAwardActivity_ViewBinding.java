/*
 * Connects TkStarAwardActivity to its inflated layout. The constructor finds each bound view in
 * source by id, stores it in the activity's field, and routes clicks on the left arrow, right
 * arrow and close button to onViewClicked. unbind reverses this: it nulls the activity's fields
 * and removes the three click listeners. It works once and throws if called again.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.rd.PageIndicatorView;

public class TkStarAwardActivity_ViewBinding implements Unbinder {
    private TkStarAwardActivity target;
    private View                viewAwardLeft;
    private View                viewAwardRight;
    private View                viewAwardClose;

    @UiThread
    public TkStarAwardActivity_ViewBinding(final TkStarAwardActivity target, View source) {
        this.target = target;

        View view;
        // A missing id fails here with a description that names the field and method needing it.
        // The view is kept so that unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.iv_award_left, "field 'ivAwardLeft' and method 'onViewClicked'");
        target.ivAwardLeft = Utils.castView(view, R.id.iv_award_left, "field 'ivAwardLeft'", ImageView.class);
        viewAwardLeft = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread has run
        // its posted re-enable, so a fast double tap steps the page only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_award_right, "field 'ivAwardRight' and method 'onViewClicked'");
        target.ivAwardRight = Utils.castView(view, R.id.iv_award_right, "field 'ivAwardRight'", ImageView.class);
        viewAwardRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvStarTitle = Utils.findRequiredViewAsType(source, R.id.tv_star_title,
                "field 'tvStarTitle'", TextView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView,
                "field 'recycleView'", RecyclerView.class);
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view,
                "field 'indicatorView'", PageIndicatorView.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content,
                "field 'rlContent'", RelativeLayout.class);
        // The close button has no field, only a click handler, so only its view reference is kept.
        view = Utils.findRequiredView(source, R.id.iv_award_close, "method 'onViewClicked'");
        viewAwardClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared first, so a second unbind finds null and throws instead of touching
        // the views again.
        TkStarAwardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings " +
                "already cleared.");
        this.target = null;

        target.ivAwardLeft = null;
        target.ivAwardRight = null;
        target.tvStarTitle = null;
        target.recycleView = null;
        target.indicatorView = null;
        target.rlContent = null;

        viewAwardLeft.setOnClickListener(null);
        viewAwardLeft = null;
        viewAwardRight.setOnClickListener(null);
        viewAwardRight = null;
        viewAwardClose.setOnClickListener(null);
        viewAwardClose = null;
    }
}
