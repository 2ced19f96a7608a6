/*
 * Binds PostCardAndElementFragment's recycleView field to the view with id recycleView in the
 * given root, and clears it again in unbind. unbind may run only once per binding: a second call
 * throws IllegalStateException because target has already been set to null.
 */
package com.obrivex.fight.englishfight.ui.activity.explore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class PostCardAndElementFragment_ViewBinding implements Unbinder {

    private PostCardAndElementFragment target;


    @UiThread
    public PostCardAndElementFragment_ViewBinding(PostCardAndElementFragment target, View source) {
        this.target = target;

        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        PostCardAndElementFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.recycleView = null;
    }
}
