/*
 * Wires CrystalMineDetailsActivity to its layout. It finds the required tv_content TextView and
 * routes clicks on iv_award_close and ll_explore to the activity's onViewClicked, which tells them
 * apart by view id. Each listener is a DebouncingOnClickListener, so a tap arriving right after
 * another is dropped. The clicked views are kept in fields so unbind can remove their listeners
 * and release every reference.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class CrystalMineDetailsActivity_ViewBinding implements Unbinder {
    private CrystalMineDetailsActivity target;

    private View view2131296680;
    private View view2131296520;

    @UiThread
    public CrystalMineDetailsActivity_ViewBinding(CrystalMineDetailsActivity target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_award_close, "method 'onViewClicked'");
        view2131296680 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_explore, "method 'onViewClicked'");
        view2131296520 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CrystalMineDetailsActivity target = this.target;
        // Throws on a repeated unbind, because target is cleared on the first call and the view
        // fields are nulled after it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;

        // The listeners hold the activity passed to the constructor; removing them stops these
        // views from calling onViewClicked after unbinding.
        view2131296680.setOnClickListener(null);
        view2131296680 = null;
        view2131296520.setOnClickListener(null);
        view2131296520 = null;
    }
}
