/*
 * Connects ChooseSuperCardActivity to its layout: the constructor looks up the required
 * RecyclerView with id recycleView in the source view and assigns it to the activity's field, and
 * unbind clears that field.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class ChooseSuperCardActivity_ViewBinding implements Unbinder {
    private ChooseSuperCardActivity target;

    @UiThread
    public ChooseSuperCardActivity_ViewBinding(ChooseSuperCardActivity target, View source) {
        this.target = target;

        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChooseSuperCardActivity target = this.target;
        // A second unbind call throws, since target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
    }
}
