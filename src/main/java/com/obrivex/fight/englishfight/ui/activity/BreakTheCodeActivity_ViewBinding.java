/*
 * Wires BreakTheCodeActivity's view fields and click handling to a layout through ButterKnife's
 * Unbinder contract. The constructor looks up each required view under source by id, casts it to
 * the field's type and stores it on the target. The four image views and two word rows also get a
 * debouncing click listener that forwards to target.onViewClicked, so that method must tell them
 * apart by view id. unbind reverses this exactly once: it drops the target, nulls every field and
 * detaches the six listeners.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.view.SingleLineZoomTextView;

public class BreakTheCodeActivity_ViewBinding implements Unbinder {
    private BreakTheCodeActivity target;

    /**
     * Kept only so unbind can detach the click listener from each clickable view after the
     * target's own fields have already been nulled.
     */
    private View viewIv0;
    private View viewIv1;
    private View viewIv2;
    private View viewIv3;
    private View viewRlWord0;
    private View viewRlWord1;

    /**
     * Must run on the main thread after the layout under source is inflated; a missing id or a
     * view of the wrong type makes the lookup throw, with the field named in the message.
     */
    @UiThread
    public BreakTheCodeActivity_ViewBinding(final BreakTheCodeActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the handler, so a failed lookup reports which
        // binding needed this view.
        view = Utils.findRequiredView(source, R.id.iv_0, "field 'iv0' and method 'onViewClicked'");
        target.iv0 = Utils.castView(view, R.id.iv_0, "field 'iv0'", ImageView.class);
        viewIv0 = view;
        // DebouncingOnClickListener passes one click through and ignores further clicks on any
        // debounced view until a runnable it posts has run, so a quick double tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_1, "field 'iv1' and method 'onViewClicked'");
        target.iv1 = Utils.castView(view, R.id.iv_1, "field 'iv1'", ImageView.class);
        viewIv1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv2' and method 'onViewClicked'");
        target.iv2 = Utils.castView(view, R.id.iv_2, "field 'iv2'", ImageView.class);
        viewIv2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_3, "field 'iv3' and method 'onViewClicked'");
        target.iv3 = Utils.castView(view, R.id.iv_3, "field 'iv3'", ImageView.class);
        viewIv3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views that take no click are found and cast in one call, so they need no extra view
        // field and no cleanup beyond nulling.
        target.learnWordItTv = Utils.findRequiredViewAsType(source, R.id.learn_word_it_tv, "field 'learnWordItTv'", SingleLineZoomTextView.class);
        target.learnWordIv = Utils.findRequiredViewAsType(source, R.id.learn_word_iv, "field 'learnWordIv'", ImageView.class);
        target.rlWordContent = Utils.findRequiredViewAsType(source, R.id.rl_word_content, "field 'rlWordContent'", RelativeLayout.class);
        target.tvWord0 = Utils.findRequiredViewAsType(source, R.id.tv_word_0, "field 'tvWord0'", SingleLineZoomTextView.class);
        // The row container, not its text view tvWord0, receives the click, so a tap anywhere in
        // the row reaches onViewClicked.
        view = Utils.findRequiredView(source, R.id.rl_word_0, "field 'rlWord0' and method 'onViewClicked'");
        target.rlWord0 = Utils.castView(view, R.id.rl_word_0, "field 'rlWord0'", RelativeLayout.class);
        viewRlWord0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvWord1 = Utils.findRequiredViewAsType(source, R.id.tv_word_1, "field 'tvWord1'", SingleLineZoomTextView.class);
        view = Utils.findRequiredView(source, R.id.rl_word_1, "field 'rlWord1' and method 'onViewClicked'");
        target.rlWord1 = Utils.castView(view, R.id.rl_word_1, "field 'rlWord1'", RelativeLayout.class);
        viewRlWord1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
        target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        target.ivVoiceProcess = Utils.findRequiredViewAsType(source, R.id.iv_voice_process, "field 'ivVoiceProcess'", ImageView.class);
        target.tvVoiceName = Utils.findRequiredViewAsType(source, R.id.tv_voice_name, "field 'tvVoiceName'", TextView.class);
        target.ivMonster = Utils.findRequiredViewAsType(source, R.id.iv_monster, "field 'ivMonster'", ImageView.class);
        target.rlAudioVioce = Utils.findRequiredViewAsType(source, R.id.rl_audio_vioce, "field 'rlAudioVioce'", RelativeLayout.class);
    }

    /**
     * A second call throws because target is cleared on the first; subclasses that override this
     * must call super.
     */
    @CallSuper
    @Override
    public void unbind() {
        BreakTheCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest of the cleanup makes the guard above fail on any later
        // call.
        this.target = null;

        target.iv0 = null;
        target.iv1 = null;
        target.iv2 = null;
        target.iv3 = null;
        target.learnWordItTv = null;
        target.learnWordIv = null;
        target.rlWordContent = null;
        target.tvWord0 = null;
        target.rlWord0 = null;
        target.tvWord1 = null;
        target.rlWord1 = null;
        target.llBg = null;
        target.ivVoice = null;
        target.ivVoiceProcess = null;
        target.tvVoiceName = null;
        target.ivMonster = null;
        target.rlAudioVioce = null;

        // The anonymous handlers capture the activity, so detaching them leaves these views with
        // no reference to it through their listeners.
        viewIv0.setOnClickListener(null);
        viewIv0 = null;
        viewIv1.setOnClickListener(null);
        viewIv1 = null;
        viewIv2.setOnClickListener(null);
        viewIv2 = null;
        viewIv3.setOnClickListener(null);
        viewIv3 = null;
        viewRlWord0.setOnClickListener(null);
        viewRlWord0 = null;
        viewRlWord1.setOnClickListener(null);
        viewRlWord1 = null;
    }
}
