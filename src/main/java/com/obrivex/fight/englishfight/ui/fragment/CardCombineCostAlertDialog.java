/*
 * Shows a centered dialog with a gem cost and two tip lines for the VIP and super prices, and
 * reports the user's choice to a CustomDialog.OnDialogActionListener. setCostInfo() must be called
 * before the view is created, because onCreateView() reads the three costs and the callback once
 * to fill the texts. The cancel and confirm buttons reach onClick() through the ButterKnife
 * binding, and both paths notify the callback before dismissing. The binder created in
 * onCreateView() is released in onDestroyView().
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.util.ScreenUtil;

public class CardCombineCostAlertDialog extends DialogFragment {

    /**
     * Null until setCostInfo(); every use checks for null, so the dialog still works without a
     * listener.
     */
    private CustomDialog.OnDialogActionListener callback = null;

    private int cost = 0;

    private int superCost = 0;

    private int vipCost = 0;

    private Unbinder binder;

    private TextView costText, vipTipsText, superTipsText;

    /**
     * Only stores the values and refreshes nothing on screen, so calling it after the view exists
     * has no visible effect until the view is recreated.
     */
    public void setCostInfo(int cost, int vipCost, int superCost, CustomDialog.OnDialogActionListener callback) {
        this.cost = cost;
        this.vipCost = vipCost;
        this.superCost = superCost;
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.noSwipeBackDialogFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_card_combine_cost_alert, container, false);
        // The listener sees the inflated view before the three TextViews are filled, so any text
        // it puts on them is overwritten below.
        if (callback != null) {
            callback.onViewReady(view);
        }

        costText = view.findViewById(R.id.tv_cost);
        vipTipsText = view.findViewById(R.id.tv_vip_tips);
        superTipsText = view.findViewById(R.id.tv_super_tips);

        // Concatenating with an empty string passes a String, because TextView.setText(int) would
        // treat the number as a string resource id.
        costText.setText(cost + "");
        vipTipsText.setText(String.format(getResources().getString(R.string.vip_cost_gem), vipCost + ""));
        superTipsText.setText(String.format(getResources().getString(R.string.super_cost_gem), superCost + ""));

        // Binding runs after the manual lookups and only attaches the two button click listeners.
        binder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Width and height both subtract the same ScreenUtil.dpToPx(context, 20) margin from the
        // screen size, and the window is centered by its gravity.
        params.width = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dpToPx(getContext(), 20);
        params.height = ScreenUtil.getScreenHeight(getContext()) - ScreenUtil.dpToPx(getContext(), 20);
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binder was set in onCreateView(), which runs before this, so it is non-null here;
        // unbinding removes the button listeners.
        binder.unbind();
    }

    /**
     * Ids other than the two buttons fall through and do nothing.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                cancel();
                break;
            case R.id.btn_confirm:
                confirm();
                break;
            default:
                break;
        }
    }

    void cancel() {
        // The callback runs first and the dialog is dismissed afterwards, in both cancel() and
        // confirm().
        if (callback != null) {
            callback.onCancel();
        }
        this.dismiss();
    }

    void confirm() {
        if (callback != null) {
            callback.onConfirm();
        }
        this.dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If super.show() throws IllegalStateException, the exception is swallowed and the dialog
        // simply does not appear, with no signal to the caller.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            // ignored
        }

    }
}
