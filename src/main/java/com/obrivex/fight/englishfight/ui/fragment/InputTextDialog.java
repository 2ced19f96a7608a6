/*
 * Shows a full-screen dialog with no title, a text field and two buttons, and hands the typed text
 * to a listener when the confirm button is pressed. onCreate sets the style, and onStart stretches
 * the window over the whole screen with a transparent background. onCreateView wires both buttons
 * to handleClick, which closes the dialog after either press.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.obrivex.fight.englishfight.R;

public class InputTextDialog extends DialogFragment {

    /**
     * Receives the field's text as a string, which may be empty, and is called only when confirm
     * is pressed.
     */
    public interface OnConfirmListener {
        void onConfirm(String text);
    }

    EditText etContent;
    Button btnCancel;
    Button btnConfirm;

    /**
     * May be left unset; in that case confirm just closes the dialog.
     */
    OnConfirmListener confirmListener;

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置dialog显示样式
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.noSwipeBackDialogFullScreen);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow =  getDialog().getWindow();
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.gravity = Gravity.CENTER;
        // MATCH_PARENT on both axes makes the window cover the screen. This is done in onStart,
        // when getDialog() returns the created dialog.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_input_text, container, false);
        etContent = view.findViewById(R.id.et_content);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnConfirm = view.findViewById(R.id.btn_confirm);

        btnCancel.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                handleClick(v);
            }
        });
        btnConfirm.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                handleClick(v);
            }
        });

        return view;
    }

    /**
     * Cancel goes straight to dismiss with no callback; confirm first reports the text and then
     * dismisses.
     */
    void handleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                break;
            case R.id.btn_confirm:
                if (confirmListener != null) {
                    confirmListener.onConfirm(etContent.getText().toString());
                }
                break;
        }
        // Reached for both buttons, so the dialog closes after the listener has returned.
        dismiss();
    }
}
