/*
 * Shows a full-screen message dialog whose text is set with setMessage before the view is created.
 * The message's prefix picks the button set and backgrounds: an exploration prompt gets a "继续探索"
 * button and its own backgrounds, and the "确认退出吗?" prompt gets a narrower confirm button plus a
 * back button. Confirm dismisses the dialog and notifies dismissListener through the overridden
 * dismiss. The back button first clears the listener, so only confirm reports. The content panel
 * is sized to the screen width minus 20 dp.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.util.ScreenUtil;

public class NormalContentDialog extends DialogFragment{

    private TextView messageView;
    private Button confirmButton;
    private LinearLayout contentLayout;
    private Button backButton;

    private String message;

    private DismissListener dismissListener;

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.noSwipeBackDialogFullScreen);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.dialog_normal_content, container, false);
        confirmButton= (Button) view.findViewById(R.id.btn_confirm);
        contentLayout= (LinearLayout) view.findViewById(R.id.ll_content);
        messageView=  (TextView) view.findViewById(R.id.tv_tips);
        // A null or empty message shows "--" instead of blank text.
        messageView.setText(TextUtils.isEmpty(message) ? "--" : message);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Exploration prompt: the confirm button is relabeled "继续探索", and the button and panel get
        // their own backgrounds.
        if (message != null && message.startsWith("检测到踢卡还有未完成的探索")) {
            confirmButton.setText("继续探索");
            confirmButton.setBackgroundResource(R.mipmap.btn_bg_2);
            contentLayout.setBackgroundResource(R.mipmap.tan_suo_bg);
        }
        // Exit prompt: the confirm button is narrowed to 55 dp and labeled "确认", and the hidden
        // back button is shown with the label "返回".
        if (message != null && message.startsWith("确认退出吗?")) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
            llp.width = ScreenUtil.dpToPx(getContext(), 55);
            confirmButton.setLayoutParams(llp);
            backButton = (Button) view.findViewById(R.id.btn_back);
            confirmButton.setText("确认");
            backButton.setVisibility(View.VISIBLE);
            backButton.setText("返回");
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the listener before dismiss makes the back button close the dialog
                    // without calling onDismiss, while confirm still calls it.
                    dismissListener = null;
                    dismiss();
                }
            });
        }
        LinearLayout.LayoutParams llp1 = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // For example, on a 1080 px wide screen where dpToPx(20) returns 60, the panel becomes
        // 1020 px wide.
        llp1.width = ScreenUtil.getScreenWidth(getContext())
                - ScreenUtil.dpToPx(getContext(), 20);
        contentLayout.setLayoutParams(llp1);
        return view;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void dismiss() {
        // The listener fires after super.dismiss on every call of this method, whether from
        // confirm or from outside code.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public interface DismissListener {

        void onDismiss();

    }
}
