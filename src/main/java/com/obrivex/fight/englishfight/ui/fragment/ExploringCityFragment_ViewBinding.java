/*
 * Connects an ExploringCityFragment to its layout. It fills the fragment's ten view fields by id
 * and routes clicks on the speed and box views to onViewClicked. For those two views, one lookup
 * serves both the field and the listener: findRequiredView finds the view, and castView checks its
 * type before it is stored. unbind nulls the fields and detaches both listeners, and a second call
 * throws.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.view.CircleImageView;

public class ExploringCityFragment_ViewBinding implements Unbinder {
    private ExploringCityFragment target;

    /**
     * Kept so that unbind can remove the listeners even after the fragment's fields are nulled.
     */
    private View viewBox;
    private View viewSpeed;

    @UiThread
    public ExploringCityFragment_ViewBinding(final ExploringCityFragment target, View source) {
        this.target = target;

        View view;
        target.ivCityImg = Utils.findRequiredViewAsType(source, R.id.iv_city_img, "field 'ivCityImg'", ImageView.class);
        target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", CircleImageView.class);
        target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", CircleImageView.class);
        target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", CircleImageView.class);
        target.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'ivFour'", CircleImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.llLeftTime = Utils.findRequiredViewAsType(source, R.id.ll_left_time, "field 'llLeftTime'", LinearLayout.class);
        // The description names both the field and the method, so a missing id reports both uses.
        view = Utils.findRequiredView(source, R.id.iv_speed, "field 'ivSpeed' and method 'onViewClicked'");
        // castView throws if the view found under iv_speed is not an ImageView.
        target.ivSpeed = Utils.castView(view, R.id.iv_speed, "field 'ivSpeed'", ImageView.class);
        viewSpeed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern as the speed view: one lookup feeds both ivBox and its click listener.
        view = Utils.findRequiredView(source, R.id.iv_box, "field 'ivBox' and method 'onViewClicked'");
        target.ivBox = Utils.castView(view, R.id.iv_box, "field 'ivBox'", ImageView.class);
        viewBox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Lookups do not depend on one another, so their order has no effect.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExploringCityFragment target = this.target;
        // A repeated unbind fails here instead of touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCityImg = null;
        target.ivOne = null;
        target.ivTwo = null;
        target.ivThree = null;
        target.ivFour = null;
        target.tvTime = null;
        target.llLeftTime = null;
        target.ivSpeed = null;
        target.ivBox = null;
        target.tvTitle = null;

        // Detaching the listeners keeps a surviving view from calling onViewClicked on a fragment
        // whose fields are null.
        viewSpeed.setOnClickListener(null);
        viewSpeed = null;
        viewBox.setOnClickListener(null);
        viewBox = null;
    }
}
