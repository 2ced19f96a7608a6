/*
 * Asks the player for a new nickname and passes it on through submitListener. A tip line shows
 * either that renaming is free (is_vip 2) or what it costs in gems (nick_cost). The confirm button
 * rejects empty names and names with special characters, and blocks is_vip 1 players who lack
 * gems. Otherwise it dismisses the dialog and hands over the trimmed name. Player stats are read
 * from GameStateHolder when the view is built and again on each click.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.TextFormatter;

public class NickNameModifyDialog extends DialogFragment{

    private EditText nameInput;
    private Button confirmButton;
    private TextView tipsView;

    private NicknameSubmitListener submitListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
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
        // Centered, full width, and only as tall as its content.
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.dialog_nickname_modify, container, false);
        nameInput = (EditText) view.findViewById(R.id.et_content);
        confirmButton= (Button) view.findViewById(R.id.btn_confirm);
        nameInput.setInputType(110);
        tipsView=  (TextView) view.findViewById(R.id.tv_tips);
        // is_vip 2 shows the free-rename tip in yellow; any other value shows the cost in red,
        // with nick_cost formatted as a string into modify_nickname_cost_gem.
        if(GameStateHolder.getInstance().getPlayerStat().getIs_vip()==2){
            tipsView.setTextColor(ContextCompat.getColor(getContext(), R.color.yellowFC));
            tipsView.setText(getResources().getString(R.string.super_vip_modify_name_free));
        }else {
            tipsView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_df3939));
            tipsView.setText(String.format(getResources().getString(R.string.modify_nickname_cost_gem),GameStateHolder.getInstance().getPlayerStat().getNick_cost()+""));
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed first, so input made only of spaces counts as empty.
                String name = nameInput.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    CommonUtil.showToast("请输入昵称");
                }else if(TextFormatter.hasSpecialChars(name) ) {
                    CommonUtil.showToast("昵称不能包含非法字符");
                }else {
                    // Checked only for is_vip 1: for example, gem_num 30 and nick_cost 50 gives
                    // -20, so a toast appears and the dialog stays open. Any other is_vip value
                    // skips this check.
                    if(GameStateHolder.getInstance().getPlayerStat().getIs_vip()==1 &&GameStateHolder.getInstance().getPlayerStat().getGem_num() - GameStateHolder.getInstance().getPlayerStat().getNick_cost() < 0){
                        CommonUtil.showToast("宝石不足");
                        return;
                    }
                    // The dialog closes before the callback runs, and submitListener must be set
                    // before a click, since it is called without a null check.
                    dismiss();
                    submitListener.onSubmit(name);
                }
            }
        });
        return view;
    }

    public void setSubmitListener(NicknameSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public interface NicknameSubmitListener {

        void onSubmit(String nickname);

    }


}
