/*
 * Lets the player pick a friend from the list that FriendBaseActivity supplies, then sends the
 * choice one of two ways. If the launching intent's "previous_activity" extra equals
 * "MissileNextTargetActivity", the friend id and the intent's missile_id go to
 * statHelper.nextMissile, and data delivered to SelectFriendCallback.onData opens
 * LaunchSecretMissileActivity. If the extra is absent, the friend id is returned to the caller as
 * an activity result and the screen closes. Override hooks set the list request type, show a title
 * in place of the add-friend area, and show an empty-state hint with a confirm button when the
 * list is empty.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.ActivityStackManager;
import com.obrivex.fight.englishfight.model.FriendInfoModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class SelectFriendActivity extends FriendBaseActivity {

    @BindView(R.id.area_add_friend)
    RelativeLayout areaAddFriend;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_center_content)
    TextView tvCenterContent;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Holds the activity only through a WeakReference, so a pending nextMissile request does not
     * keep a finished activity alive.
     */
    private SelectFriendCallback friendCallback = new SelectFriendCallback(new WeakReference<>(this));

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set here, so these fields must already be bound by super.onCreate.
        areaAddFriend.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("选择你的目标");
    }

    @Subscribe
    @Override
    public void onItemClickEventMessage(ItemClickEvent event) {
        // A click event without a model is ignored.
        FriendInfoModel model = event.model;
        if (model == null) {
            return;
        }
        int friend_id = model.getFriend_id();

        // Any other non-null value of previous_activity falls through with no action, and the
        // activity stays open.
        String intentActivityString = getIntent().getStringExtra("previous_activity");
        if (intentActivityString != null) {
            if (intentActivityString.equals("MissileNextTargetActivity")) {
                // Defaults to 0 when the caller did not supply missile_id.
                int missile_id = getIntent().getIntExtra("missile_id", 0);
                Map<String, Object> params = new ArrayMap<>();
                params.put("missile_id", missile_id);
                params.put("friend_id", friend_id);
                // Success is handled in friendCallback.onData, and that path is what closes this
                // activity.
                statHelper.nextMissile(params, friendCallback);
            }
        } else {
            LogUtils.logInfo("TTAAGG", "" + friend_id);
            Intent intent = new Intent();
            intent.putExtra("friend_id", friend_id);
            // The caller receives result code 1 with the friend_id extra in its onActivityResult.
            setResult(1, intent);
            finish();
        }

    }

    @Override
    protected void onSetupRefresh() {
        // Adds type 0 to the shared request params that the base refresh uses.
        params.put("type", 0);
    }

    @Override
    protected void refreshList() {
        super.refreshList();
        // After the base refresh, an empty adapter plays interactive 37 and shows the hint, and a
        // non-empty one plays 38. With no adapter, nothing plays.
        if (adapter != null) {
            if (adapter.getItemCount() == 0) {
                activityHelper.playInteractive(37);
                showEmptyHint();
            } else {
                activityHelper.playInteractive(38);
            }
        }
    }

    @Override
    protected void showEmptyHint() {
        super.showEmptyHint();

        tvCenterContent.setText("没有好友,无法发射");
        tvCenterContent.setTextColor(Color.WHITE);
        btnConfirm.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onConfirmClick() {
        super.onConfirmClick();
        // Runs after the base confirm handling and closes every stacked activity except the main
        // one.
        ActivityStackManager.getInstance().finishAllExceptMain();

    }

    @Override
    protected void refreshAdapter() {
        // Passes friendItems with all five flags false.
        adapter.updateData(friendItems, false, false, false, false, false);
    }


    /**
     * Static, so it holds no implicit reference to the outer activity, only the weak one.
     */
    public static class SelectFriendCallback implements ResultListener<Void> {
        private WeakReference<SelectFriendActivity> activityRef;

        public WeakReference<SelectFriendActivity> getActivityRef() {
            return activityRef;
        }

        public SelectFriendCallback(WeakReference<SelectFriendActivity> activityRef1) {
            activityRef = activityRef1;
        }


        @Override
        public void onResult(int code, String msg) {


        }

        @Override
        public void onData(Void data) {
            // Returns without action if the activity has already been collected.
            SelectFriendActivity activity = getActivityRef().get();
            if (activity != null) {
                activity.launchSecretMissile();
            }
        }
    }

    private void launchSecretMissile() {
        // Finishing after starting the next screen removes the picker from the back stack.
        Intent intent = new Intent(this, LaunchSecretMissileActivity.class);
        intent.putExtra("launch_type", 2);
        startActivity(intent);
        finish();
    }
}
