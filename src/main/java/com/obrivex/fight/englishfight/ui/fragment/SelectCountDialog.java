/*
 * Dialog for picking a whole number with plus and minus buttons, reporting it on confirm.
 * setCountRange must be called before the view is built, since onCreateView copies initialCount
 * into currentCount and the buttons clamp against minCount and maxCount.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrivex.fight.englishfight.R;

public class SelectCountDialog extends DialogFragment {
    private TextView countText;

    private Button addButton;
    private Button minusButton;
    private int currentCount = 0;

    private Button confirmButton;
    private Button cancelButton;
    /**
     * Bound in onCreateView and released in onDestroyView; the views themselves are looked up with
     * findViewById.
     */
    private Unbinder unbinder;

    private int initialCount = 0;
    private int minCount = 0;
    private int maxCount = 0;

    /**
     * Receives the count only when confirm is pressed; cancel never calls it.
     */
    public interface OnCountConfirmListener {
        public void onCountConfirmed(int n);
    }

    OnCountConfirmListener listener;

    public void setCountRange(int initialCount, int min, int max, OnCountConfirmListener listener) {
        this.initialCount = initialCount;
        minCount = min;
        maxCount = max;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.noSwipeBackDialogFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_select_count, container, false);
        unbinder = ButterKnife.bind(this, v);
        countText = (TextView) v.findViewById(R.id.tv_count);
        // The starting value is shown and used as is, with no clamping to the range.
        countText.setText("" + initialCount);
        currentCount = initialCount;
        addButton = (Button) v.findViewById(R.id.btn_add);
        // All four buttons share onButtonClick, which tells them apart by view id.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });
        minusButton = (Button) v.findViewById(R.id.btn_minus);
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });
        confirmButton = (Button) v.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });
        cancelButton = (Button) v.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                // Increments, then caps at maxCount: with max 5, a press at 5 gives 6, capped back
                // to 5; if initialCount was 10, the first press gives 11, then 5.
                currentCount++;
                if(currentCount >= maxCount) {
                    currentCount = maxCount;
                }
                countText.setText("" + currentCount);
                break;
            case R.id.btn_minus:
                // Decrements, then floors at minCount: with min 1, a press at 1 gives 0, raised
                // back to 1.
                currentCount--;
                if(currentCount < minCount) {
                    currentCount = minCount;
                }
                countText.setText("" + currentCount);
                break;
            case R.id.btn_confirm:
                // With no listener set, confirm just closes the dialog.
                if (listener != null) {
                    listener.onCountConfirmed(currentCount);
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
