/*
 * Shows a full-screen, transparent dialog that asks the user to confirm a fight. It shows a name
 * and an explore value, each optionally with a bonus, and reports 1 for confirm or 0 for cancel to
 * an optional listener before dismissing. Callers configure it through the setters before showing
 * it, because onCreateView reads these fields once when it builds the views. In attack-only mode
 * the name and tips are hidden, and the explore value is rewrapped to the view's width after
 * layout.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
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
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.obrivex.fight.englishfight.util.TextFormatter;

public class ChooseMechToFightDialog extends DialogFragment {
    /**
     * These values live only in memory and are read in onCreateView.
     */
    private String name;
    private String exploreValue;
    /**
     * Appended to the shown name only when greater than zero.
     */
    private int nameBonus; //名字加成
    /**
     * A value greater than zero switches to the highlighted "value + bonus" form and shows the
     * tips view.
     */
    private int exploreBonus; //探索值加成
    private OnFightChoiceListener listener;
    /**
     * When true, onCreateView skips all name and bonus formatting and shows only the explore
     * value.
     */
    private boolean attackOnly = false;

    public void setName(String name){
        this.name = name;
    }

    public void setExploreValue(String value){
        this.exploreValue = value;
    }

    public void setNameBonus(int nameBonus){ this.nameBonus = nameBonus; }

    public void setExploreBonus(int tecBonus){
        this.exploreBonus = tecBonus;
    }

    public void setAttackOnly(boolean attackOnly) {
        this.attackOnly = attackOnly;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied before the dialog is created, so there is no title and the
        // full-screen theme is used.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.noSwipeBackDialogFullScreen);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is available only once the dialog exists, so it is made transparent and
        // full-size here.
        Window window = getDialog().getWindow();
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
        View view = inflater.inflate(R.layout.dialog_choose_mech_to_fight, container, false);
        LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        TextView nameView = (TextView) view.findViewById(R.id.tv_name);
        final TextView attackView = (TextView) view.findViewById(R.id.tv_attack);
        TextView tipsView = (TextView) view.findViewById(R.id.tv_tips);
        Button confirmBtn = (Button) view.findViewById(R.id.btn_confirm);

        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel reports 0; the null check allows the dialog to be shown without a
                // listener.
                if(listener != null)
                    listener.onChoiceMade(0);
                dismiss();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm reports 1.
                if(listener != null)
                    listener.onChoiceMade(1);
                dismiss();
            }
        });

        // Without attack-only mode, the text depends on exploreBonus and the name depends on
        // nameBonus.
        if(!attackOnly){
            if(exploreBonus > 0){
                // With exploreValue "50" and exploreBonus 10, baseStr becomes "探索值:50 + 10", and
                // front.length() marks where the "10" begins.
                String front = "探索值:" + exploreValue + " + ";
                String baseStr = front + exploreBonus;
                tipsView.setVisibility(View.VISIBLE);
                SpannableString text2 = new SpannableString(baseStr);
                // The green span covers only the bonus digits, from the end of front to the end of
                // baseStr.
                text2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApplication.getInstance(), R.color.color_00ff06)), front.length(), baseStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // A factor of 1 leaves the text size as it is.
                text2.setSpan(new RelativeSizeSpan(1), 0, baseStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                attackView.setText(text2);
            }else {
                String baseStr = "探索值：" + exploreValue;
                tipsView.setVisibility(View.GONE);
                attackView.setText(baseStr);
            }

            // With name "Ace" and nameBonus 5, the name shows as "Ace+5".
            if(nameBonus > 0){
                nameView.setText(name + "+" + nameBonus);
            }else {
                nameView.setText(name);
            }
        }else {
            // Attack-only mode hides the name and the tips and shows the raw explore value.
            nameView.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
            attackView.setText(exploreValue);

            // post runs after the current layout pass, so the view has a measured width when the
            // text is rewrapped. attackView is final so that the runnable can capture it.
            attackView.post(new Runnable() {
                @Override
                public void run() {
                    attackView.setText(TextFormatter.wrapTextToWidth(attackView));
                }
            });

        }

        // The cast assumes ll_content sits in a LinearLayout. The content width is the screen
        // width minus 27 dp.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.width = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dpToPx(getContext(), 27);
        contentLayout.setLayoutParams(params);

        return view;
    }

    public void setListener(OnFightChoiceListener listener){
        this.listener = listener;
    }

    /**
     * Receives 1 for confirm and 0 for cancel.
     */
    public interface OnFightChoiceListener{
        void onChoiceMade(int status);
    }
}
