/*
 * Connects an ExploreFragment to its layout by finding each required view by id in the source view
 * and storing it in the matching fragment field, then routes clicks on the three word views to the
 * fragment's onViewClicked. The constructor does all lookups and listener wiring in one pass, so
 * the fragment's fields are usable as soon as it returns. unbind reverses both steps: it nulls
 * every field and detaches the three listeners. It may be called only once per binding, because
 * the first call clears the target and a second call throws.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.view.SingleLineZoomTextView;

/**
 * Holds the only link between the fragment and its views; the constructor fills the fields and
 * unbind empties them.
 */
public class ExploreFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, so a null value here marks bindings that are
     * already cleared.
     */
    private ExploreFragment target;

    /**
     * The three word views are not stored on the fragment, so they are kept here for unbind to
     * detach their listeners.
     */
    private View viewWord1;
    private View viewWord2;
    private View viewWord3;

    @UiThread
    public ExploreFragment_ViewBinding(final ExploreFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws if the id is absent from the layout or the view is
        // not of the given class; the quoted text names the field in that error.
        target.ivProcess1 = Utils.findRequiredViewAsType(source, R.id.iv_process_1, "field 'ivProcess1'", ImageView.class);
        target.ivProcess2 = Utils.findRequiredViewAsType(source, R.id.iv_process_2, "field 'ivProcess2'", ImageView.class);
        target.ivProcess3 = Utils.findRequiredViewAsType(source, R.id.iv_process_3, "field 'ivProcess3'", ImageView.class);
        target.ivProcess4 = Utils.findRequiredViewAsType(source, R.id.iv_process_4, "field 'ivProcess4'", ImageView.class);
        target.ivProcess5 = Utils.findRequiredViewAsType(source, R.id.iv_process_5, "field 'ivProcess5'", ImageView.class);
        target.ivProcess6 = Utils.findRequiredViewAsType(source, R.id.iv_process_6, "field 'ivProcess6'", ImageView.class);
        target.ivProcess7 = Utils.findRequiredViewAsType(source, R.id.iv_process_7, "field 'ivProcess7'", ImageView.class);
        target.tvStartCharge = Utils.findRequiredViewAsType(source, R.id.iv_start_charge, "field 'tvStartCharge'", ImageView.class);
        target.rlWord = Utils.findRequiredViewAsType(source, R.id.rl_word, "field 'rlWord'", RelativeLayout.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.rlWord1 = Utils.findRequiredViewAsType(source, R.id.rl_word_1, "field 'rlWord1'", RelativeLayout.class);
        target.rlWord2 = Utils.findRequiredViewAsType(source, R.id.rl_word_2, "field 'rlWord2'", RelativeLayout.class);
        target.rlWord3 = Utils.findRequiredViewAsType(source, R.id.rl_word_3, "field 'rlWord3'", RelativeLayout.class);
        target.llWord = Utils.findRequiredViewAsType(source, R.id.ll_word, "field 'llWord'", LinearLayout.class);
        target.ivExploreResult = Utils.findRequiredViewAsType(source, R.id.iv_explore_result, "field 'ivExploreResult'", ImageView.class);
        target.ivToExplore = Utils.findRequiredViewAsType(source, R.id.iv_to_explore, "field 'ivToExplore'", ImageView.class);
        target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", SingleLineZoomTextView.class);
        target.ivWord = Utils.findRequiredViewAsType(source, R.id.iv_word, "field 'ivWord'", ImageView.class);
        target.ivMechMask = Utils.findRequiredViewAsType(source, R.id.iv_mech_mask, "field 'ivMechMask'", ImageView.class);
        target.rlRewardContent = Utils.findRequiredViewAsType(source, R.id.rl_reward_content, "field 'rlRewardContent'", RelativeLayout.class);
        target.tvCityEnergy = Utils.findRequiredViewAsType(source, R.id.tv_city_energy, "field 'tvCityEnergy'", TextView.class);
        target.tvGem = Utils.findRequiredViewAsType(source, R.id.tv_gem, "field 'tvGem'", TextView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
        target.tvNeedPoints = Utils.findRequiredViewAsType(source, R.id.tv_need_points, "field 'tvNeedPoints'", TextView.class);
        // The word views only need a click handler, so they are looked up without a cast and the
        // description names the method instead of a field.
        view = Utils.findRequiredView(source, R.id.tv_word_1, "method 'onViewClicked'");
        viewWord1 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three word views call the same method with the clicked view, so the fragment
                // must tell them apart by the view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_word_2, "method 'onViewClicked'");
        viewWord2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_word_3, "method 'onViewClicked'");
        viewWord3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local and cleared before the work below, so a repeated call
        // fails at the check instead of touching nulled views.
        ExploreFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from keeping the destroyed view tree alive through
        // these references.
        target.ivProcess1 = null;
        target.ivProcess2 = null;
        target.ivProcess3 = null;
        target.ivProcess4 = null;
        target.ivProcess5 = null;
        target.ivProcess6 = null;
        target.ivProcess7 = null;
        target.tvStartCharge = null;
        target.rlWord = null;
        target.rlContent = null;
        target.llTop = null;
        target.ivBg = null;
        target.rlWord1 = null;
        target.rlWord2 = null;
        target.rlWord3 = null;
        target.llWord = null;
        target.ivExploreResult = null;
        target.ivToExplore = null;
        target.tvWord = null;
        target.ivWord = null;
        target.ivMechMask = null;
        target.rlRewardContent = null;
        target.tvCityEnergy = null;
        target.tvGem = null;
        target.tvPoint = null;
        target.tvNeedPoints = null;

        // Listeners are removed before the references are dropped, so a word view that outlives
        // this binding no longer calls into the fragment.
        viewWord1.setOnClickListener(null);
        viewWord1 = null;
        viewWord2.setOnClickListener(null);
        viewWord2 = null;
        viewWord3.setOnClickListener(null);
        viewWord3 = null;
    }
}
