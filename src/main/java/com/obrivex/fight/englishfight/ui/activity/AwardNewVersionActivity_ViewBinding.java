/*
 * Binds AwardNewVersionActivity's indicator, pager and content layout from the given source view,
 * and clears them again in unbind, which may run only once.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.rd.PageIndicatorView;

public class AwardNewVersionActivity_ViewBinding implements Unbinder {
    private AwardNewVersionActivity target;

    @UiThread
    public AwardNewVersionActivity_ViewBinding(AwardNewVersionActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another class, so all three
        // views must exist in the layout.
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", PageIndicatorView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AwardNewVersionActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicatorView = null;
        target.viewPager = null;
        target.rlContent = null;
    }
}
