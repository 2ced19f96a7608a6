/*
 * Connects AwardActivity to the views of its layout. The constructor looks up each view id under
 * the given source view and stores it, cast to the declared widget type, in the matching activity
 * field. unbind later sets every one of those fields back to null. Between the two calls the
 * instance keeps a reference to the activity, and that reference also marks whether bindings are
 * live. So the constructor must run on the UI thread before the fields are read, and unbind may
 * run only once.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class AwardActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind reads it, fails if it is already null, and
     * then clears it.
     */
    private AwardActivity target;

    @UiThread
    public AwardActivity_ViewBinding(AwardActivity target, View source) {
        this.target = target;

        // First group: image, label and count views for the award_1 ids, then their RelativeLayout
        // container award_1.
        target.ivAward1 = Utils.findRequiredViewAsType(source, R.id.iv_award_1, "field 'ivAward1'", ImageView.class);
        target.tvAward1 = Utils.findRequiredViewAsType(source, R.id.tv_award_1, "field 'tvAward1'", TextView.class);
        target.tvAward1Num = Utils.findRequiredViewAsType(source, R.id.tv_award_1_num, "field 'tvAward1Num'", TextView.class);
        target.award1 = Utils.findRequiredViewAsType(source, R.id.award_1, "field 'award1'", RelativeLayout.class);
        // Second group binds two image/label/count sets, the plain _2 ids and the _2_2 ids, before
        // their shared LinearLayout award_2.
        target.ivAward2 = Utils.findRequiredViewAsType(source, R.id.iv_award_2, "field 'ivAward2'", ImageView.class);
        target.tvAward2 = Utils.findRequiredViewAsType(source, R.id.tv_award_2, "field 'tvAward2'", TextView.class);
        target.tvAward2Num = Utils.findRequiredViewAsType(source, R.id.tv_award_2_num, "field 'tvAward2Num'", TextView.class);
        target.ivAward22 = Utils.findRequiredViewAsType(source, R.id.iv_award_2_2, "field 'ivAward22'", ImageView.class);
        target.tvAward22 = Utils.findRequiredViewAsType(source, R.id.tv_award_2_2, "field 'tvAward22'", TextView.class);
        target.tvAward22Num = Utils.findRequiredViewAsType(source, R.id.tv_award_2_2_num, "field 'tvAward22Num'", TextView.class);
        target.award2 = Utils.findRequiredViewAsType(source, R.id.award_2, "field 'award2'", LinearLayout.class);
        // Third group has a base set plus _3_1 and _3_2 sets; ll_award_3 is bound as a
        // LinearLayout and award_3 as a RelativeLayout, and the declared field types must match
        // these classes.
        target.ivAward3 = Utils.findRequiredViewAsType(source, R.id.iv_award_3, "field 'ivAward3'", ImageView.class);
        target.tvAward3 = Utils.findRequiredViewAsType(source, R.id.tv_award_3, "field 'tvAward3'", TextView.class);
        target.tvAward3Num = Utils.findRequiredViewAsType(source, R.id.tv_award_3_num, "field 'tvAward3Num'", TextView.class);
        target.llAward3 = Utils.findRequiredViewAsType(source, R.id.ll_award_3, "field 'llAward3'", LinearLayout.class);
        target.ivAward31 = Utils.findRequiredViewAsType(source, R.id.iv_award_3_1, "field 'ivAward31'", ImageView.class);
        target.tvAward31 = Utils.findRequiredViewAsType(source, R.id.tv_award_3_1, "field 'tvAward31'", TextView.class);
        target.tvAward31Num = Utils.findRequiredViewAsType(source, R.id.tv_award_3_1_num, "field 'tvAward31Num'", TextView.class);
        target.ivAward32 = Utils.findRequiredViewAsType(source, R.id.iv_award_3_2, "field 'ivAward32'", ImageView.class);
        target.tvAward32 = Utils.findRequiredViewAsType(source, R.id.tv_award_3_2, "field 'tvAward32'", TextView.class);
        target.tvAward32Num = Utils.findRequiredViewAsType(source, R.id.tv_award_3_2_num, "field 'tvAward32Num'", TextView.class);
        target.award3 = Utils.findRequiredViewAsType(source, R.id.award_3, "field 'award3'", RelativeLayout.class);
        // The _4_0 and _4_1 sets each carry a LinearLayout and a RelativeLayout of their own,
        // while _4_2 and _4_3 have only image, label and count; award_4 closes the group.
        target.ivAward40 = Utils.findRequiredViewAsType(source, R.id.iv_award_4_0, "field 'ivAward40'", ImageView.class);
        target.tvAward40 = Utils.findRequiredViewAsType(source, R.id.tv_award_4_0, "field 'tvAward40'", TextView.class);
        target.tvAward40Num = Utils.findRequiredViewAsType(source, R.id.tv_award_4_0_num, "field 'tvAward40Num'", TextView.class);
        target.llAward40 = Utils.findRequiredViewAsType(source, R.id.ll_award_4_0, "field 'llAward40'", LinearLayout.class);
        target.rlAward40 = Utils.findRequiredViewAsType(source, R.id.rl_award_4_0, "field 'rlAward40'", RelativeLayout.class);
        target.ivAward41 = Utils.findRequiredViewAsType(source, R.id.iv_award_4_1, "field 'ivAward41'", ImageView.class);
        target.tvAward41 = Utils.findRequiredViewAsType(source, R.id.tv_award_4_1, "field 'tvAward41'", TextView.class);
        target.tvAward41Num = Utils.findRequiredViewAsType(source, R.id.tv_award_4_1_num, "field 'tvAward41Num'", TextView.class);
        target.llAward41 = Utils.findRequiredViewAsType(source, R.id.ll_award_4_1, "field 'llAward41'", LinearLayout.class);
        target.rlAward41 = Utils.findRequiredViewAsType(source, R.id.rl_award_4_1, "field 'rlAward41'", RelativeLayout.class);
        target.ivAward42 = Utils.findRequiredViewAsType(source, R.id.iv_award_4_2, "field 'ivAward42'", ImageView.class);
        target.tvAward42 = Utils.findRequiredViewAsType(source, R.id.tv_award_4_2, "field 'tvAward42'", TextView.class);
        target.tvAward42Num = Utils.findRequiredViewAsType(source, R.id.tv_award_4_2_num, "field 'tvAward42Num'", TextView.class);
        target.ivAward43 = Utils.findRequiredViewAsType(source, R.id.iv_award_4_3, "field 'ivAward43'", ImageView.class);
        target.tvAward43 = Utils.findRequiredViewAsType(source, R.id.tv_award_4_3, "field 'tvAward43'", TextView.class);
        target.tvAward43Num = Utils.findRequiredViewAsType(source, R.id.tv_award_4_3_num, "field 'tvAward43Num'", TextView.class);
        target.award4 = Utils.findRequiredViewAsType(source, R.id.award_4, "field 'award4'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is nulled before any view field is
        // cleared, so a second call sees null and throws IllegalStateException.
        AwardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here in the same order, so the activity
        // stops holding the views; a field added to the constructor needs a matching line here.
        target.ivAward1 = null;
        target.tvAward1 = null;
        target.tvAward1Num = null;
        target.award1 = null;
        target.ivAward2 = null;
        target.tvAward2 = null;
        target.tvAward2Num = null;
        target.ivAward22 = null;
        target.tvAward22 = null;
        target.tvAward22Num = null;
        target.award2 = null;
        target.ivAward3 = null;
        target.tvAward3 = null;
        target.tvAward3Num = null;
        target.llAward3 = null;
        target.ivAward31 = null;
        target.tvAward31 = null;
        target.tvAward31Num = null;
        target.ivAward32 = null;
        target.tvAward32 = null;
        target.tvAward32Num = null;
        target.award3 = null;
        target.ivAward40 = null;
        target.tvAward40 = null;
        target.tvAward40Num = null;
        target.llAward40 = null;
        target.rlAward40 = null;
        target.ivAward41 = null;
        target.tvAward41 = null;
        target.tvAward41Num = null;
        target.llAward41 = null;
        target.rlAward41 = null;
        target.ivAward42 = null;
        target.tvAward42 = null;
        target.tvAward42Num = null;
        target.ivAward43 = null;
        target.tvAward43 = null;
        target.tvAward43Num = null;
        target.award4 = null;
    }
}
