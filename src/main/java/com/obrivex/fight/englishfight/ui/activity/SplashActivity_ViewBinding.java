/*
 * Binds SplashActivity to its view tree. Six views are looked up, type-checked and stored in the
 * activity's fields, and four more get debouncing click listeners that all call the activity's
 * onViewClicked. Those four clicked views are kept here only so that unbind can remove their
 * listeners. unbind clears both the activity fields and the listeners and may be called once; a
 * second call throws.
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

public class SplashActivity_ViewBinding implements Unbinder {
    /**
     * Serves as the bound or unbound flag, and it is null after unbind.
     */
    private SplashActivity target;
    private View privacyPolicyView;
    private View userAgreementView;
    private View exitView;
    private View confirmView;

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity splashActivity, View view) {
        this.target = splashActivity;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, so the layout must supply an ImageView for iv_tk_english_word and a matching view
        // for each field below.
        splashActivity.ivTkEnglishWord = Utils.findRequiredViewAsType(view, R.id.iv_tk_english_word, "field 'ivTkEnglishWord'", ImageView.class);
        splashActivity.tvProcessNum = Utils.findRequiredViewAsType(view, R.id.tv_process_num, "field 'tvProcessNum'", TextView.class);
        splashActivity.ivLoadingBg = Utils.findRequiredViewAsType(view, R.id.iv_loading_bg, "field 'ivLoadingBg'", ImageView.class);
        splashActivity.ivLoadingContent = Utils.findRequiredViewAsType(view, R.id.iv_loading_content, "field 'ivLoadingContent'", ImageView.class);
        splashActivity.llUserPrivacy = Utils.findRequiredViewAsType(view, R.id.ll_user_privacy, "field 'llUserPrivacy'", LinearLayout.class);
        splashActivity.rlTkWord = Utils.findRequiredViewAsType(view, R.id.rl_tk_word, "field 'rlTkWord'", RelativeLayout.class);
        // The privacy-policy, user-agreement, exit and confirm views only receive clicks and are
        // not stored in the activity.
        View findRequiredView = Utils.findRequiredView(view, R.id.tv_privacy_policy, "method 'onViewClicked'");
        this.privacyPolicyView = findRequiredView;
        // The debouncing listener drops a click that follows another one too closely, so a fast
        // double tap reaches onViewClicked only once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                splashActivity.onViewClicked(view);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.tv_user_agreement, "method 'onViewClicked'");
        this.userAgreementView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                splashActivity.onViewClicked(view);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.btn_exit, "method 'onViewClicked'");
        this.exitView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                splashActivity.onViewClicked(view);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.btn_confirm, "method 'onViewClicked'");
        this.confirmView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                splashActivity.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target so its fields can still be nulled after target itself is cleared.
        SplashActivity splashActivity = this.target;
        if (splashActivity != null) {
            this.target = null;
            // Nulling these fields drops the activity's references into the view tree, and after
            // unbind any code that reads them, such as tvProcessNum, gets null.
            splashActivity.ivTkEnglishWord = null;
            splashActivity.tvProcessNum = null;
            splashActivity.ivLoadingBg = null;
            splashActivity.ivLoadingContent = null;
            splashActivity.llUserPrivacy = null;
            splashActivity.rlTkWord = null;
            // Removing each listener breaks the link from the view back to the activity.
            this.privacyPolicyView.setOnClickListener(null);
            this.privacyPolicyView = null;
            this.userAgreementView.setOnClickListener(null);
            this.userAgreementView = null;
            this.exitView.setOnClickListener(null);
            this.exitView = null;
            this.confirmView.setOnClickListener(null);
            this.confirmView = null;
            return;
        }
        // Thrown when unbind runs on bindings that are already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
