/*
 * Connects a SpeedWayActivity to its view tree by looking up four required views, storing one of
 * them in the activity's rlPurpleGem field, and sending clicks on all four to the activity's
 * single onViewClicked handler through debouncing listeners. Each clicked view is kept in a field
 * so that unbind can later remove its listener. unbind may run only once, because a second call
 * finds target already null and throws.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class SpeedWayActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and its null state is what marks the bindings as
     * cleared.
     */
    private SpeedWayActivity target;
    private View purpleGemView;
    private View batteryView;
    private View cardView;
    private View awardCloseView;

    @UiThread
    public SpeedWayActivity_ViewBinding(final SpeedWayActivity speedWayActivity, View view) {
        this.target = speedWayActivity;
        // findRequiredView throws, with the description string in its message, if the id is
        // absent, so a layout without rl_purple_gem cannot be bound.
        View findRequiredView = Utils.findRequiredView(view, R.id.rl_purple_gem, "field 'rlPurpleGem' and method 'onViewClicked'");
        speedWayActivity.rlPurpleGem = Utils.castView(findRequiredView, R.id.rl_purple_gem, "field 'rlPurpleGem'", RelativeLayout.class);
        this.purpleGemView = findRequiredView;
        // All four views call the same handler and pass themselves, so onViewClicked must tell
        // them apart by the view it receives.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                speedWayActivity.onViewClicked(view);
            }
        });
        // rl_battery, rl_card and iv_award_close are bound for clicks only, and the activity gets
        // no field for them.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.rl_battery, "method 'onViewClicked'");
        this.batteryView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                speedWayActivity.onViewClicked(view);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.rl_card, "method 'onViewClicked'");
        this.cardView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                speedWayActivity.onViewClicked(view);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.iv_award_close, "method 'onViewClicked'");
        this.awardCloseView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                speedWayActivity.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local first, so the activity's field can still be cleared after
        // target has been nulled.
        SpeedWayActivity speedWayActivity = this.target;
        if (speedWayActivity != null) {
            this.target = null;
            // Clearing the field and each listener drops the references between the views and the
            // activity, so the activity can be collected even if a view outlives it.
            speedWayActivity.rlPurpleGem = null;
            this.purpleGemView.setOnClickListener(null);
            this.purpleGemView = null;
            this.batteryView.setOnClickListener(null);
            this.batteryView = null;
            this.cardView.setOnClickListener(null);
            this.cardView = null;
            this.awardCloseView.setOnClickListener(null);
            this.awardCloseView = null;
            return;
        }
        // Reached when unbind is called a second time.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
