/*
 * Binds the view fields of TkMessageQuestionDetailsActivity to its layout and sends taps on the
 * voice icon to onViewClicked; unbind clears those fields and the listener.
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

public class TkMessageQuestionDetailsActivity_ViewBinding implements Unbinder {
    private TkMessageQuestionDetailsActivity target;

    /**
     * Kept so that unbind can detach the click listener after ivQuestionVoice has been nulled.
     */
    private View questionVoiceView;

    @UiThread
    public TkMessageQuestionDetailsActivity_ViewBinding(final TkMessageQuestionDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required, so a missing view or a view of another type fails during
        // binding rather than later in the activity.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        // The voice icon is found once as a View, then cast into the field and given the click
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_question_voice, "field 'ivQuestionVoice' and method 'onViewClicked'");
        target.ivQuestionVoice = Utils.castView(view, R.id.iv_question_voice, "field 'ivQuestionVoice'", ImageView.class);
        questionVoiceView = view;
        // Clicks that arrive too close together are dropped before onViewClicked runs. The
        // activity sets the icon's clickable flag after binding, and that flag decides whether
        // taps arrive at all.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TkMessageQuestionDetailsActivity target = this.target;
        // A second unbind throws because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivContent = null;
        target.llContent = null;
        target.ivQrCode = null;
        target.rlContent = null;
        target.ivQuestionVoice = null;

        questionVoiceView.setOnClickListener(null);
        questionVoiceView = null;
    }
}
