/*
 * Shows one friend's profile, loaded by the friend_id extra, and sends taps on its entries to
 * other screens or to a friend deletion. onCreate sends the detail request. DetailCallback stores
 * the returned FriendDetailModel in friendDetail and calls bindDetail, which fills the views and
 * only then attaches the click listeners. Element and postcard taps share ElementCallback, whose
 * data goes to handleModel; it turns either model into a tree of ExploreAwardItem groups for
 * PostCardAndElementActivity. Requests show the LoadingManager spinner, which the callbacks
 * dismiss, and callbacks reach the activity only through a WeakReference.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data.FriendListRefreshEvent;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.ElementListModel;
import com.obrivex.fight.englishfight.model.ExploreAwardItem;
import com.obrivex.fight.englishfight.model.ExploreLandModel;
import com.obrivex.fight.englishfight.model.FriendDetailModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.activity.explore.PostCardAndElementActivity;
import com.obrivex.fight.englishfight.ui.fragment.CustomDialog;
import com.obrivex.fight.englishfight.ui.view.StarBar;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FriendDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.friend_detail_mech_iv)
    ImageView friendDetailMechIv;
    @BindView(R.id.friend_detail_avatar_iv)
    ImageView friendDetailAvatarIv;
    @BindView(R.id.iv_super_vip_header_kuang)
    ImageView ivSuperVipHeaderKuang;
    @BindView(R.id.friend_detail_lv_tv)
    TextView friendDetailLvTv;
    @BindView(R.id.friend_detail_name_tv)
    TextView friendDetailNameTv;
    @BindView(R.id.friend_mech_num)
    TextView friendMechNum;
    @BindView(R.id.tv_exchange_card)
    TextView tvExchangeCard;
    @BindView(R.id.tv_mech_lib)
    TextView tvMechLib;
    @BindView(R.id.tv_achieve_lib)
    TextView tvAchieveLib;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_disk)
    ImageView ivDisk;
    @BindView(R.id.starBar)
    StarBar starBar;
    @BindView(R.id.tv_ji_nian_pin)
    TextView tvJiNianPin;
    @BindView(R.id.tv_post_card)
    TextView tvPostCard;
    @BindView(R.id.tv_element)
    TextView tvElement;
    /**
     * Null until DetailCallback delivers the detail. ExchangeCardActivity receives it from
     * onClick, which can only run after bindDetail has attached the listeners.
     */
    private FriendDetailModel friendDetail;
    private int friendId;
    /**
     * Each callback is created once per activity and holds it through a WeakReference, so a
     * pending request does not keep a closed activity reachable. Once the reference is cleared,
     * the callbacks skip the UI work.
     */
    private DetailCallback detailCallback = new DetailCallback(new WeakReference<>(this));
    private DeleteCallback deleteCallback = new DeleteCallback(new WeakReference<>(this));
    /**
     * Shared by the element and postcard requests; handleModel tells the responses apart by their
     * model type.
     */
    private ElementCallback elementCallback = new ElementCallback(new WeakReference<>(this));

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // getIntExtra falls back to 0, so a missing id returns before any request. The screen then
        // stays unfilled and has no click listeners, since only bindDetail attaches them.
        friendId = intent.getIntExtra("friend_id", 0);
        if (friendId == 0) {
            return;
        }
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("friend_id", friendId);
        // DetailCallback dismisses this spinner on both success and failure.
        LoadingManager.getInstance().show(this);
        statHelper.requestFriendInfo(params, detailCallback);
    }

    /**
     * Copies friendDetail into the views. An exception stops the remaining steps and is swallowed,
     * so a failure partway leaves later views unfilled. Because the listeners are set last, the
     * entries then also stay unclickable.
     */
    private void bindDetail() {
        try {
            // Returns early when isActivityDead reports the activity gone, since the response can
            // arrive after the screen has closed.
            if (isActivityDead(this)) {
                return;
            }
            loadImage(friendDetail.getAvatar_url(), R.mipmap.header_default, friendDetailAvatarIv);
            ivSuperVipHeaderKuang.setVisibility(View.VISIBLE);
            loadImage(friendDetail.getFrame_url(), -1, ivSuperVipHeaderKuang);
            // A negative enhance_level swaps the star bar for ivDisk. In the other branch ivDisk
            // becomes INVISIBLE rather than GONE, so it keeps its layout space.
            if (friendDetail.getEnhance_level() < 0) {
                ivDisk.setVisibility(View.VISIBLE);
                starBar.setVisibility(View.GONE);
            } else {
                ivDisk.setVisibility(View.INVISIBLE);
                starBar.setVisibility(View.VISIBLE);
                // An enhance_total of 0 falls back to 5 stars. For example, total 0 with level 3
                // draws 5 stars with mark 3, and total 4 with level 2 draws 4 stars with mark 2.
                starBar.setStarNum(friendDetail.getEnhance_total() == 0 ? 5 : friendDetail.getEnhance_total());
                starBar.setMark(friendDetail.getEnhance_level());
            }
            // Appending an empty string turns each value into text whatever its type.
            friendDetailNameTv.setText(friendDetail.getNick_name() + "");
            friendMechNum.setText(friendDetail.getUser_code() + "");
            // Each count fills the placeholder of its own string resource through String.format.
            tvAchieveLib.setText(String.format(getResources().getString(R.string.achieve_num), friendDetail.getAchieve_num()));
            tvJiNianPin.setText(String.format(getResources().getString(R.string.ji_nian_ping_num), friendDetail.getMemento_num()));
            tvPostCard.setText(String.format(getResources().getString(R.string.post_card_num), friendDetail.getPostcard_num()));
            tvElement.setText(String.format(getResources().getString(R.string.element_num), friendDetail.getElement_num()));

            final String rank;
            final String levelStr;
            // TextUtils.isEmpty also covers null, so a missing rank shows as "--".
            if (TextUtils.isEmpty(friendDetail.getArmy_rank())) {
                rank = "--";
            } else {
                rank = friendDetail.getArmy_rank();
            }
            // Levels below 10 get a leading zero. For example, level 7 with an empty rank gives
            // "07(--)" and level 12 with rank R gives "12(R)"; the result fills the level string
            // resource.
            if (friendDetail.getLevel_id() < 10) {
                levelStr = "0" + friendDetail.getLevel_id() + "(" + rank + ")";
            } else {
                levelStr = friendDetail.getLevel_id() + "(" + rank + ")";
            }
            friendDetailLvTv.setText(String.format(getResources().getString(R.string.level), levelStr));
            // Repeats the liveness check right before handing this activity to PicLoader.
            if (!isActivityDead(this)) {
                PicLoader.loadLevelPic(this, friendDetail.getMech_id(), friendDetailMechIv);
            }

            // Listeners are attached only here, after friendDetail is set, so the entries ignore
            // taps until the detail has loaded and onClick can rely on friendDetail.
            tvExchangeCard.setOnClickListener(this);
            tvMechLib.setOnClickListener(this);
            tvAchieveLib.setOnClickListener(this);
            tvMore.setOnClickListener(this);
            tvJiNianPin.setOnClickListener(this);
            tvPostCard.setOnClickListener(this);
            tvElement.setOnClickListener(this);
        } catch (Exception ignore) {

        }
    }

    @Override
    protected void onDestroy() {
        LogUtils.logInfo("FriendDetailActivity", "回收");
        // Views and references are released before super.onDestroy runs.
        releaseResources();
        super.onDestroy();
    }

    /**
     * Recycles the three image views through the base class, then drops references to views, the
     * detail, statHelper, deleteCallback and detailCallback. The try block keeps a failure here
     * from escaping onDestroy.
     */
    private void releaseResources() {
        try {
            recycleImage(friendDetailMechIv);
            recycleImage(friendDetailAvatarIv);
            recycleImage(ivSuperVipHeaderKuang);
            friendDetailMechIv = null;
            friendDetailAvatarIv = null;
            ivSuperVipHeaderKuang = null;

            friendDetailMechIv = null;
            friendDetailLvTv = null;
            friendDetailNameTv = null;
            friendMechNum = null;
            tvMechLib = null;
            tvAchieveLib = null;
            tvMore = null;

            tvExchangeCard = null;
            friendDetail = null;

            // Detaches the scroll view's content before the field itself is dropped.
            scrollView.removeAllViews();
            scrollView = null;

            statHelper = null;
            deleteCallback = null;
            detailCallback = null;
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onClick(View v) {
        // Each case either opens a screen for friendId or starts a request; only tv_more asks for
        // confirmation first.
        switch (v.getId()) {
            case R.id.tv_exchange_card:
                // Takes the whole friendDetail, which is set before this listener is attached.
                Intent intent = ExchangeCardActivity.createIntent(FriendDetailActivity.this, friendDetail);
                startActivity(intent);
                break;
            case R.id.tv_mech_lib:
                // The mech and achieve entries open the same activity, passing 3 and 2
                // respectively as its second argument.
                intent = PersonalCenterImgLibActivity.createIntent(this, 3, friendId);
                startActivity(intent);
                break;
            case R.id.tv_achieve_lib:
                intent = PersonalCenterImgLibActivity.createIntent(this, 2, friendId);
                startActivity(intent);
                break;
            case R.id.tv_more:
                // Confirming the dialog runs deleteFriend; cancelling only closes it.
                CustomDialog dialog = new CustomDialog();
                dialog.setCancelButton(true, "取消");
                dialog.setConfirmButton(true, "确定");
                dialog.setTexts("  ", "确定要删除好友么");
                dialog.setSubGravity(Gravity.CENTER);
                dialog.setSubTextColor(ContextCompat.getColor(this, R.color.white));
                dialog.setListener(new CustomDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        deleteFriend();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onViewReady(View view) {

                    }
                });
                dialog.show(getSupportFragmentManager(), "dd");
                break;
            case R.id.tv_ji_nian_pin:
                intent = KeepSakeListActivity.createIntent(this, friendId);
                startActivity(intent);
                break;
            // The element and postcard entries fetch data first and open their screen from
            // handleModel once it arrives.
            case R.id.tv_element:
                loadElements();
                break;
            case R.id.tv_post_card:
                loadPostCards();
                break;
        }
    }

    private void deleteFriend() {
        LoadingManager.getInstance().show(this);
        // The id is sent as a string, and DeleteCallback dismisses the spinner on either outcome.
        statHelper.deleteFriend(friendId + "", deleteCallback);
    }

    private void loadElements() {
        LoadingManager.getInstance().show(this);
        // This request and requestExploreLand both report to elementCallback. The response type,
        // ElementListModel or ExploreLandModel, decides which branch of handleModel runs.
        statHelper.requestElementList(friendId, elementCallback);
    }

    private void loadPostCards() {
        LoadingManager.getInstance().show(this);
        statHelper.requestExploreLand(friendId, elementCallback);
    }

    /**
     * Dismisses the spinner first so it closes even when data is null or of another type. It then
     * builds the item tree and starts PostCardAndElementActivity with the group count, the groups,
     * and 1 for elements or 2 for postcards.
     */
    public void handleModel(BaseModel data) {
        LoadingManager.getInstance().dismiss();
        if (data == null) {
            return;
        }
        if (data instanceof ElementListModel) {
            // Elements become a single group holding every element as a type-4 child with totalNum
            // 0. For example, 3 elements give 1 group with 3 children, so the count passed is 1.
            ExploreAwardItem item = new ExploreAwardItem();
            ArrayList<ExploreAwardItem> list = new ArrayList<>();
            ArrayList<ExploreAwardItem> children = new ArrayList<>();
            List<ElementListModel.Element> mList = ((ElementListModel) data).getDat().getElement_data();
            for (ElementListModel.Element element : mList) {
                ExploreAwardItem childItem = new ExploreAwardItem();
                childItem.totalNum = 0;
                childItem.titleName = "元素结晶";
                childItem.type = 4;
                childItem.note = element.getElement_note();
                childItem.name = element.getElement_name();
                childItem.audio = element.getAudio_url();
                childItem.hasNum = element.getElement_num();
                childItem.icon = element.getImg_url();
                // icon and img both take the element's img_url.
                childItem.img = element.getImg_url();
                childItem.id = element.getElement_id();
                children.add(childItem);
            }
            item.titleName = "元素结晶";
            item.mList = children;
            list.add(item);
            Intent intent = PostCardAndElementActivity.createIntent(FriendDetailActivity.this, list.size(), list, 1);
            startActivity(intent);
        } else if (data instanceof ExploreLandModel) {
            // Each kept LandData becomes a group of cities. Each city is a type-2 item carrying
            // its postcard total and owned count, with its postcards as type-2 children that also
            // carry their status.
            List<ExploreLandModel.LandData> list = ((ExploreLandModel) data).getDat();
            ArrayList<ExploreAwardItem> mList = new ArrayList<>();
            for (ExploreLandModel.LandData groupItem : list) {
                ExploreAwardItem exploreAwardItem = new ExploreAwardItem();
                ArrayList<ExploreAwardItem> secondList = new ArrayList<>();
                // Only land_type 0 is kept, so the count passed is the number of type-0 lands. For
                // example, lands of types 0, 1 and 0 give 2 groups.
                if (groupItem.getLand_type() == 0) {
                    exploreAwardItem.titleName = groupItem.getLand_name();
                    List<ExploreLandModel.CityData> itemList = groupItem.getCity_data();
                    for (ExploreLandModel.CityData child : itemList) {
                        ExploreAwardItem item = new ExploreAwardItem();
                        item.name = child.getCity_name();
                        item.totalNum = child.getPostcard_total();
                        item.hasNum = child.getPostcard_num();
                        item.type = 2;
                        item.icon = child.getIcon_url();
                        ArrayList<ExploreAwardItem> list3 = new ArrayList<>();
                        List<ExploreLandModel.PostCard> cards = child.getPostcard_data();
                        for (ExploreLandModel.PostCard card : cards) {
                            ExploreAwardItem item2 = new ExploreAwardItem();
                            item2.name = card.getPostcard_name();
                            item2.icon = card.getIcon_url();
                            item2.img = card.getImg_url();
                            item2.note = card.getPostcard_note();
                            item2.id = card.getPostcard_id();
                            item2.audio = card.getAudio_url();
                            item2.type = 2;
                            item2.status = card.getPostcard_status();
                            list3.add(item2);
                        }
                        item.mList = list3;
                        secondList.add(item);
                    }
                    exploreAwardItem.mList = secondList;
                    mList.add(exploreAwardItem);
                }
            }
            Intent intent = PostCardAndElementActivity.createIntent(FriendDetailActivity.this, mList.size(), mList, 2);
            startActivity(intent);

        }
    }

    public void dismissLoading() {
        LoadingManager.getInstance().dismiss();
    }

    /**
     * onResult only dismisses the spinner. onData forwards non-null data to handleModel and prints
     * any exception it throws instead of passing it to the caller.
     */
    public static class ElementCallback implements ResultListener<BaseModel> {
        private WeakReference<FriendDetailActivity> activityRef;

        public WeakReference<FriendDetailActivity> getActivityRef() {
            return activityRef;
        }

        public ElementCallback(WeakReference<FriendDetailActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onResult(final int code, final String msg) {
            // When the activity has already been collected nothing happens, not even the dismiss.
            FriendDetailActivity activity = getActivityRef().get();
            if (activity != null) {
                activity.dismissLoading();
            }
        }

        @Override
        public void onData(final BaseModel data) {
            if (data != null) {
                FriendDetailActivity activity = getActivityRef().get();
                if (activity != null) {
                    try {
                        activity.handleModel(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Dismisses the spinner in both methods before looking at the activity, so it closes even
     * after the activity is gone. Non-null data is then stored and bound.
     */
    public static class DetailCallback implements ResultListener<FriendDetailModel> {
        private WeakReference<FriendDetailActivity> activityRef;

        public WeakReference<FriendDetailActivity> getActivityRef() {
            return activityRef;
        }

        public DetailCallback(WeakReference<FriendDetailActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onResult(final int code, final String msg) {
            LoadingManager.getInstance().dismiss();

        }

        @Override
        public void onData(final FriendDetailModel data) {
            LoadingManager.getInstance().dismiss();
            if (data != null) {
                FriendDetailActivity activity = getActivityRef().get();
                if (activity != null) {
                    // friendDetail must be set before bindDetail, which reads it throughout.
                    activity.friendDetail = data;
                    activity.bindDetail();
                }
            }
        }
    }

    /**
     * onResult is shown as a failure toast. onData shows success, posts FriendListRefreshEvent on
     * the default EventBus for its subscribers, and finishes the activity if it still exists.
     */
    public static class DeleteCallback implements ResultListener<Void> {
        private WeakReference<FriendDetailActivity> activityRef;

        public WeakReference<FriendDetailActivity> getActivityRef() {
            return activityRef;
        }

        public DeleteCallback(WeakReference<FriendDetailActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onResult(final int code, final String msg) {
            LoadingManager.getInstance().dismiss();
            CommonUtil.showToast("操作失败");
        }

        @Override
        public void onData(final Void data) {
            CommonUtil.showToast("操作成功");
            LoadingManager.getInstance().dismiss();
            // The event is posted whether or not the activity is still reachable, since posting
            // does not depend on it.
            org.greenrobot.eventbus.EventBus.getDefault().post(new FriendListRefreshEvent());
            FriendDetailActivity activity = getActivityRef().get();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
