/*
 * Binds CardCombineActivity's list, combine button and needed-count views from a layout, routes
 * debounced combine-button clicks to onClickView, and undoes all of it once in unbind.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class CardCombineActivity_ViewBinding implements Unbinder {
    private CardCombineActivity target;

    /**
     * Kept only so unbind can remove the button's listener, which captures the activity.
     */
    private View viewBtnCombine;

    @UiThread
    public CardCombineActivity_ViewBinding(final CardCombineActivity target, View source) {
        this.target = target;

        View view;
        target.lvHeader = Utils.findRequiredViewAsType(source, R.id.lv_header, "field 'lvHeader'", ListView.class);
        // The button is the only clickable binding here, so onClickView's id check always sees
        // btn_combine through this path.
        view = Utils.findRequiredView(source, R.id.btn_combine, "field 'mBtnCombine' and method 'onClickView'");
        target.mBtnCombine = Utils.castView(view, R.id.btn_combine, "field 'mBtnCombine'", Button.class);
        viewBtnCombine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        });
        target.mCardNeedCountArea = Utils.findRequiredViewAsType(source, R.id.area_card_need_count, "field 'mCardNeedCountArea'", LinearLayout.class);
        target.mCardNeedCountTv = Utils.findRequiredViewAsType(source, R.id.tv_card_need_count, "field 'mCardNeedCountTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CardCombineActivity target = this.target;
        // A second unbind throws because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvHeader = null;
        target.mBtnCombine = null;
        target.mCardNeedCountArea = null;
        target.mCardNeedCountTv = null;

        // Removing the listener leaves the button with no path back to the activity through it.
        viewBtnCombine.setOnClickListener(null);
        viewBtnCombine = null;
    }
}
