/*
 * Lets the player enter a nickname, checks it on the device, and sends it through statHelper. The
 * screen closes only after the server accepts the name. A confirm click first checks the raw
 * text's UTF-8 byte length. submitName then trims the text, rejects empty or special-character
 * names, and calls setNickname with the shared NickNameCallback. The callback reaches the activity
 * through a weak reference, so a reply that arrives after the screen is gone is dropped. On
 * success it copies the nickName field into the player stats held by GameStateHolder.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.TextFormatter;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

public class InputNameActivity extends BaseActivity {

    @BindView(R.id.name_et)
    EditText mNameEt;
    /**
     * It is created once per activity and holds only a WeakReference, so a pending setNickname
     * request does not keep the screen from being collected.
     */
    private NickNameCallback nameCallback = new NickNameCallback(new WeakReference<>(this));
    /**
     * submitName sets this before sending the request, and NickNameCallback.onData reads it back,
     * so it holds exactly the value that was sent.
     */
    private String nickName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inpute_name);
        ButterKnife.bind(this);
        initNameInput();
    }

    private void initNameInput() {
        mNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mNameEt.setInputType(111);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); //取得焦点时键盘自动弹出
                    // toggleSoftInput flips the keyboard's current state rather than forcing it
                    // open.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  //取得焦点时键盘自动弹出
                }
            }
        });
    }

    private void submitName() {
        // The text is trimmed here, but onClick measured it untrimmed. A field of only spaces
        // therefore passes the length check and is then rejected here as empty.
        nickName = mNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            CommonUtil.showToast("昵称不能为空");
        } else if (TextFormatter.hasSpecialChars(nickName)) {
            CommonUtil.showToast("昵称不能包含非法字符");
        } else {
            statHelper.setNickname(nickName, nameCallback);
        }
    }

    @OnClick({R.id.input_name_cancel_btn, R.id.input_name_btn})
    public void onClick(View v) {
        // Clicks that CommonUtil judges to be repeats are ignored, on top of the debouncing
        // listener that the binding installs.
        if (CommonUtil.isDoubleClick()) return;
        switch (v.getId()) {
            case R.id.input_name_cancel_btn:
                finish();
                break;
            case R.id.input_name_btn:
                onUserLeaveHint();
                int length = 0;
                try {
                    // Length counts UTF-8 bytes of the untrimmed text, not characters. Four CJK
                    // characters are 12 bytes and pass; five are 15 bytes and get the too-long
                    // toast; up to 12 ASCII letters fit. If the encoding lookup failed, length
                    // would stay 0 and the empty-name toast would show.
                    length = mNameEt.getText().toString().getBytes("UTF-8").length;
                    LogUtils.logInfo("InputNameActivity", "字符长度：" + length);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (length > 0) {
                    if (length > 12) {
                        CommonUtil.showToast("你的名字太长啦");
                    } else {
                        submitName();
                    }
                } else {
                    CommonUtil.showToast("还没有输入名字");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The class is static, so it holds no implicit reference to the activity. Both methods do
     * nothing once the activity has been collected.
     */
    public static class NickNameCallback implements ResultListener<Void> {

        private WeakReference<InputNameActivity> activityRef;

        public WeakReference<InputNameActivity> getActivityRef() {
            return activityRef;
        }

        public NickNameCallback(WeakReference<InputNameActivity> activity) {
            this.activityRef = activity;
        }

        @Override
        public void onResult(int code, String msg) {
            // Any failure reaches the user only as one generic toast; code and msg are not shown.
            InputNameActivity activity = getActivityRef().get();
            if (activity != null) {
                CommonUtil.showToast("机甲名字设置失败");
            }
        }

        @Override
        public void onData(Void data) {
            InputNameActivity activity = getActivityRef().get();
            if (activity != null) {
                try {
                    // Local player stats are updated only after the server reports success, and
                    // then the screen closes. An exception here is printed and the screen stays
                    // open.
                    GameStateHolder.getInstance().getPlayerStat().setNick_name(activity.nickName);
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
