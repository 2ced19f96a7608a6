/*
 * Looks up four views of StoryAwardActivity under the given root by id and stores them in the
 * activity's fields. unbind later sets the same fields to null so the activity no longer holds
 * them.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class StoryAwardActivity_ViewBinding implements Unbinder {
    private StoryAwardActivity target;

    @UiThread
    public StoryAwardActivity_ViewBinding(StoryAwardActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is absent or the
        // view has another type, so a mismatched layout fails here.
        target.ivAward1 = Utils.findRequiredViewAsType(source, R.id.iv_award_1, "field 'ivAward1'", ImageView.class);
        target.tvAward1 = Utils.findRequiredViewAsType(source, R.id.tv_award_1, "field 'tvAward1'", TextView.class);
        target.tvAward1Num = Utils.findRequiredViewAsType(source, R.id.tv_award_1_num, "field 'tvAward1Num'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoryAwardActivity target = this.target;
        // Because target is nulled first, a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAward1 = null;
        target.tvAward1 = null;
        target.tvAward1Num = null;
        target.tvTitle = null;
    }
}
