/*
 * Shows an achievement's note, image and name, taken from one of three sources: a message fetched
 * by id, a copy saved to preferences when state was saved, or placeholder dashes. With a message
 * id, MessageController opens the message and an OpenEvent delivered through EventBus on the main
 * thread supplies the model, so the registration in onCreate must come before initData and last
 * until onDestroy. The share icon is shown only when AppHooks is enabled, and tapping it hands
 * this activity to AppHooks.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.MessageController;
import com.obrivex.fight.englishfight.hooks.AppHooks;
import com.obrivex.fight.englishfight.model.AchieveSuccessModel;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.PreferencesHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AchieveSuccessActivity extends BaseActivity {
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_achieve)
    ImageView ivAchieve;
    @BindView(R.id.tv_achieve_name)
    TextView tvAchieveName;
    /**
     * Filled either by initData or by the open-message event; read by updateViews and written out
     * when state is saved.
     */
    private AchieveSuccessModel model;

    private MessageController mailLoader;

    /**
     * Zero means there is no message to load; any other value selects the message-loading path and
     * turns on share handling in updateViews.
     */
    private int msgId = 0;

    public static Intent createIntent(Context context, AchieveSuccessModel model) {
        Intent intent = new Intent(context, AchieveSuccessActivity.class);
        intent.putExtra("model", model);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achieve_success);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        AppHooks.getInstance().handleIntent(getIntent());
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppHooks.getInstance().handleReply(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (model != null) {
            // Saved as four comma-joined fields that initData splits back; a field that itself
            // contains a comma changes the count, and the saved copy is then rejected.
            PreferencesHelper.getInstance(this).putString("AchieveSuccess", model.getAchieve_note() + "," + model.getAchieve_url() + "," + model.getAchieve_name() + "," + model.getShare_url());
        }
    }

    private void initData() {
        if (AppHooks.getInstance().isEnabled()) {
            ivShare.setVisibility(View.VISIBLE);
        } else {
            ivShare.setVisibility(View.GONE);
        }
        msgId = getIntent().getIntExtra("msgId", 0);
        String str = PreferencesHelper.getInstance(this).getString("AchieveSuccess");
        // Cleared right after reading, so a saved copy is restored at most once.
        PreferencesHelper.getInstance(this).putString("AchieveSuccess", "");
        if (msgId == 0 && !TextUtils.isEmpty(str)) {
            // The -1 limit keeps trailing empty fields: "Great,u,N," with an empty share URL
            // splits into four parts, where a plain split would give three and finish the screen.
            String[] strs = str.split(",", -1);
            if (strs.length != 4) {
                finish();
            } else {
                model = new AchieveSuccessModel();
                model.setAchieve_note(strs[0]);
                model.setAchieve_url(strs[1]);
                model.setAchieve_name(strs[2]);
                model.setShare_url(strs[3]);
                updateViews();
                return;
            }
        }
        if (msgId == 0) {
            model = new AchieveSuccessModel();
            model.setAchieve_note("--");
            model.setAchieve_url("--");
            model.setAchieve_name("--");
            model.setShare_url("");
            updateViews();
        } else {
            // The result arrives later as an OpenEvent handled by OnOpenMessageResp.
            mailLoader = new MessageController(statHelper);
            mailLoader.openMessage(this, msgId);
            mailLoader.unlockMessage(msgId, 3, null);
        }
    }

    private void updateViews() {
        // Concatenating with "" turns a null note or name into the text null instead of passing
        // null to setText.
        tvContent.setText("" + model.getAchieve_note());
        loadImage(model.getAchieve_url(), R.mipmap.img_lock, ivAchieve);
        tvAchieveName.setText("" + model.getAchieve_name());
        if (msgId != 0) {
            AppHooks.getInstance().handleMessage(model.getShare_url());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnOpenMessageResp(MessageController.OpenEvent event) {
        // A failed or empty response leaves the views as they were.
        if (event.code == 0 && event.model != null) {
            model = (AchieveSuccessModel) event.model.getMail_body();
            updateViews();
        }
    }

    @OnClick(R.id.iv_share)
    public void onViewClicked() {
        // Repeated taps that CommonUtil reports as a double click are dropped before AppHooks is
        // called.
        if (CommonUtil.isDoubleClick()) {
            return;
        }
        AppHooks.getInstance().attachContext(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
