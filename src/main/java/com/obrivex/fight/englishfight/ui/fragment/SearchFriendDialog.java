/*
 * Dialog where the user types a friend's code and searches for it, opening
 * FriendSearchResultActivity on a match. The focus listener raises the soft keyboard and tracks it
 * in a shared flag, submitSearch checks the length and calls requester.findFriend, and both server
 * replies hide the loading indicator and close the dialog.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.FriendInfoModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.activity.FriendSearchResultActivity;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.ScreenUtil;

import java.util.Map;

public class SearchFriendDialog extends NetFragment {

    EditText inputField;

    /**
     * Adds nothing to the superclass dialog.
     */
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);

    }

    /**
     * Swallows IllegalStateException, so a refused show leaves no dialog instead of crashing.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.noSwipeBackDialogFullScreen);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_search_friend, container, false);
        lifecycle.playInteractive(32);

        inputField = (EditText) v.findViewById(R.id.input_tk_num_et);
        // Constants.softInputShowing is a global flag, set true on focus gain and false on focus
        // loss.
        inputField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // show
                    Constants.softInputShowing = true;
                    inputField.setInputType(InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard state rather than forcing it open, so it
                    // relies on the keyboard being hidden when focus arrives.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                } else {
                    // dismiss
                    Constants.softInputShowing = false;

                }

            }
        });

        v.findViewById(R.id.ll_friend_search_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchFriendDialog.this.dismiss();
            }
        });

        // getDialog is usable here because DialogFragment builds its dialog before onCreateView;
        // touching outside cancels it.
        getDialog().setCanceledOnTouchOutside(true);

        v.findViewById(R.id.ll_friend_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSearch();

            }
        });


        // The window is as wide as the screen less 20 dp converted to pixels, and only as tall as
        // its content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dpToPx(getContext(), 20);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);


        return v;
    }

    /**
     * Reads the code as typed, without trimming.
     */
    void submitSearch() {
        String teckdi = inputField.getText().toString();
        int teckdiLength = teckdi.length();

        // Any code shorter than 8 characters, including an empty field, only shows a toast and
        // keeps the dialog open; "1234567" fails, "12345678" is sent.
        if (teckdiLength <= 0 || teckdiLength < 8) {
            CommonUtil.showToast("踢卡编号错误");

        } else {
            // The request carries the code under the key teck_code.
            Map<String, Object> searchParam = new ArrayMap<>();
            searchParam.put("teck_code", teckdi);
            // Both callbacks hide the loading indicator, so every reply clears it.
            LoadingManager.getInstance().show(getActivity());
            requester.findFriend(searchParam, new ResultListener<FriendInfoModel>() {
                @Override
                public void onData(FriendInfoModel friendInfoModel) {
                    LoadingManager.getInstance().dismiss();
                    // The result screen opens only for a non-null model, passed under the extra
                    // friendInfo.
                    if (friendInfoModel != null&&SearchFriendDialog.this!=null)
                    {
                        Intent intent = new Intent(getActivity(), FriendSearchResultActivity.class);
                        intent.putExtra("friendInfo", friendInfoModel);
                        startActivity(intent);

                    }

                    // The dialog closes after any reply, with or without a match.
                    SearchFriendDialog.this.dismiss();

                }

                @Override
                public void onResult(int code, String msg) {
                    // An error reply closes the dialog without a message to the user.
                    LoadingManager.getInstance().dismiss();
                    //搜索错误

                    SearchFriendDialog.this.dismiss();


                }


            });
        }


    }
}
