/*
 * Shows a full-screen, transparent dialog with two text choices. Tapping either choice sends a
 * status code to an optional listener and then dismisses the dialog. A touch that reaches the
 * content layout dismisses it without sending anything. The style is set in onCreate, the window
 * is sized in onStart and the views are wired in onCreateView.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.util.ScreenUtil;

public class ChangeMechStatusDialog extends DialogFragment {
    /**
     * Optional callback set through setListener; while it is null, taps only dismiss the dialog.
     */
    private OnMechStatusChosenListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog object exists, for the no-title,
        // full-screen theme to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.noSwipeBackDialogFullScreen);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists only after the dialog is created, so its attributes are
        // adjusted here and not in onCreate.
        Window window = getDialog().getWindow();
        // A transparent window background leaves only the inflated layout visible over the
        // activity.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 设置窗口属性
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER; // 居中
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度充满屏幕
        params.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度充满屏幕
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_mech_status, container, false);
        LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        TextView changeMechView = (TextView) view.findViewById(R.id.tv_change_mech);
        TextView cancelMechView = (TextView) view.findViewById(R.id.tv_cancel_mech);

        changeMechView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The change choice reports status 1.
                if(listener != null)
                    listener.onStatusChosen(1);
                dismiss();
            }
        });

        cancelMechView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel choice reports status 0 before dismissing.
                if(listener != null)
                    listener.onStatusChosen(0);
                dismiss();
            }
        });

        // A touch that reaches ll_content dismisses the dialog without notifying the listener;
        // returning false leaves the event unconsumed.
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return false;
            }
        });

        // The cast assumes ll_content sits in a RelativeLayout. If getScreenWidth returns 1080 and
        // dpToPx returns 60, the content becomes 1020 px wide.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.width = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dpToPx(getContext(), 20);
        contentLayout.setLayoutParams(params);

        return view;
    }

    public void setListener(OnMechStatusChosenListener listener){
        this.listener = listener;
    }

    /**
     * Receives 1 for the change choice and 0 for the cancel choice.
     */
    public interface OnMechStatusChosenListener{
        void onStatusChosen(int status);
    }
}
