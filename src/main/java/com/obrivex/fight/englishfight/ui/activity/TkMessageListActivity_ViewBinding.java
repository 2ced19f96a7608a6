/*
 * Binds the rvQuestion field of TkMessageListActivity to its RecyclerView and clears it on unbind;
 * calling unbind twice throws IllegalStateException because target is nulled on the first call.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class TkMessageListActivity_ViewBinding implements Unbinder {
    private TkMessageListActivity target;

    @UiThread
    public TkMessageListActivity_ViewBinding(TkMessageListActivity target, View source) {
        this.target = target;

        // The lookup is required: the view must exist in the layout and be a RecyclerView.
        target.rvQuestion = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rvQuestion'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TkMessageListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvQuestion = null;
    }
}
