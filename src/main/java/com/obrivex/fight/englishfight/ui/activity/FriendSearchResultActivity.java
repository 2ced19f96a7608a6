/*
 * Shows one user found by a search and lets the viewer send that user a friend request. onCreate
 * binds the views, then initView fills them from the "friendInfo" parcelable extra: avatar, level,
 * name, user code, achievement image and frame. Confirm passes a friend_id parameter map to
 * statHelper.applyFriend. The reply goes to a callback that holds the activity weakly; on success
 * it shows a toast, posts a refresh event and closes the screen. Cancel just finishes.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.model.FriendInfoModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.util.CommonUtil;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.Map;

public class FriendSearchResultActivity extends BaseActivity {

    @BindView(R.id.friend_search_avatar_iv)
    ImageView mFriendSearchAvatarIv;
    @BindView(R.id.friend_search_lv_tv)
    TextView mFriendSearchLvTv;
    @BindView(R.id.friend_search_name_tv)
    TextView mFriendSearchNameTv;
    @BindView(R.id.friend_search_mech_iv)
    ImageView mFriendSearchMechIv;
    @BindView(R.id.friend_search_cancel_btn)
    Button mFriendSearchCancelBtn;
    @BindView(R.id.friend_search_confirm_btn)
    Button mFriendSearchConfirmBtn;
    @BindView(R.id.friend_mech_num)
    TextView mFriendMechNum;
    @BindView(R.id.iv_achieve)
    ImageView mIvAchieve;
    @BindView(R.id.iv_super_vip_header_kuang)
    ImageView ivSuperVipHeaderKuang;

    /**
     * Stays null when the intent carries no "friendInfo" extra; initView then leaves every view at
     * its layout default.
     */
    private FriendInfoModel friendInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_search_result);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        friendInfo = getIntent().getParcelableExtra("friendInfo");
        if (friendInfo != null) {
            int level = friendInfo.getLevel_id();
            PicLoader.loadLevelPic(this, level, mFriendSearchMechIv);
            // For example, level 3 is shown as "LV.3", and the same level picks the badge image
            // loaded just above.
            mFriendSearchLvTv.setText("LV." + level);
            mFriendSearchNameTv.setText(friendInfo.getNick_name());
            loadImage(friendInfo.getAvatar_url(), R.mipmap.header_default, mFriendSearchAvatarIv);
            // Prepending "" makes the numeric code a string, because TextView.setText with an int
            // would look up a string resource instead.
            mFriendMechNum.setText("" + friendInfo.getUser_code());
            // The achievement image loads only when its URL is non-empty and is_vip is nonzero;
            // otherwise mIvAchieve keeps its layout image.
            if (!TextUtils.isEmpty(friendInfo.getAchieve_url()) && friendInfo.getIs_vip() != 0)
                loadImage(friendInfo.getAchieve_url(), R.mipmap.img_lock, mIvAchieve);
            // The frame view is made visible for every user before its image is requested.
            ivSuperVipHeaderKuang.setVisibility(View.VISIBLE);
            loadImage(friendInfo.getFrame_url(), -1, ivSuperVipHeaderKuang);
        }
    }

    @OnClick({R.id.friend_search_cancel_btn, R.id.friend_search_confirm_btn})
    public void onClick(View view) {
        // Taps that CommonUtil.isDoubleClick reports as repeats return here, on top of the
        // debouncing the binding listener already applies.
        if (CommonUtil.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.friend_search_cancel_btn:
                finish();
                break;

            case R.id.friend_search_confirm_btn:
                int friendId = friendInfo.getFriend_id();
                // A friend_id of 0 is treated as invalid, so no request is sent and only an error
                // toast appears.
                if (friendId != 0) {
                    Map<String, Object> params = new ArrayMap<>();
                    params.put("friend_id", friendId);
                    // The outcome arrives later in callback.onData; the activity may be finishing
                    // by then, which is why the callback uses a weak reference.
                    statHelper.applyFriend(params, callback);
                } else {
                    CommonUtil.showToast("编号错误，请重新搜索");
                }
                break;
        }
    }

    /**
     * Holds the activity weakly, so a pending request does not keep it alive. onData does
     * nothing once the activity has been collected.
     */
    public static class FriendSearchCallback implements ResultListener<Void> {
        private WeakReference<FriendSearchResultActivity> mRef;

        public FriendSearchCallback(WeakReference<FriendSearchResultActivity> activity) {
            mRef = activity;
        }

        public WeakReference<FriendSearchResultActivity> getActivityRef() {
            return mRef;
        }

        @Override
        public void onData(Void data) {
            // The reference is null once the activity has been collected, and then the success is
            // ignored.
            FriendSearchResultActivity activity = getActivityRef().get();
            if (activity != null) {
                CommonUtil.showToast("等待对方同意");
                // Lets the friend list below reload before this screen closes.
                EventBus.getDefault().post(new FriendBaseActivity.RefreshEvent());
                activity.finish();
            }
        }

        @Override
        public void onResult(int code, String message) {
        }
    }

    /**
     * Built in a field initializer, so the callback exists as soon as the activity is constructed,
     * before any click can use it.
     */
    private FriendSearchCallback callback = new FriendSearchCallback(new WeakReference<>(this));
}
