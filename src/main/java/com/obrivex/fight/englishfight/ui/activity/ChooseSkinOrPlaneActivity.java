/*
 * Shows a list of outfits or transport planes, chosen by the type extra, and applies the one the
 * player confirms. onCreate picks the title and the request from type (10 means outfits, anything
 * else planes), shows a loading indicator and sends the request through SkinPlaneCallback, which
 * forwards to onData and onResult. onData converts the reply into DressOrPlaneDataModel rows for
 * SkinPlaneAdapter and remembers the equipped id in currentId. Tapping a row stores it in
 * selectedItem and opens ImgLibIntroduceActivity with request code 1000. A result code of 10000
 * makes applySelection copy the choice into GameStateHolder's player stats and close.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.SkinPlaneAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.DressBg;
import com.obrivex.fight.englishfight.model.DressListModel;
import com.obrivex.fight.englishfight.model.DressOrPlaneDataModel;
import com.obrivex.fight.englishfight.model.ImgLibModel;
import com.obrivex.fight.englishfight.model.PlaneListModel;
import com.obrivex.fight.englishfight.model.PlayerStatModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.fragment.CustomDialog;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LoadingManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChooseSkinOrPlaneActivity extends BaseActivity implements ResultListener<BaseModel> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.iv_help)
    ImageView ivHelp;

    /**
     * Filled by onData from either list; item clicks read rows back from it by position.
     */
    private SkinPlaneAdapter adapter;
    private int type;

    /**
     * Id of the item the server marks as in use; stays -1 until a list arrives, so before that no
     * row is marked as in use.
     */
    private int currentId = -1;
    private int selectedId;
    /**
     * Set on each row tap and read later in applySelection, so it must still hold the opened row
     * when the detail screen returns.
     */
    private DressOrPlaneDataModel selectedItem;
    /**
     * Both callbacks hold the activity weakly, so pending requests and the open dialog do not keep
     * a finished activity alive.
     */
    private SkinPlaneCallback activityCallback = new SkinPlaneCallback(new WeakReference<>(this));
    private DialogCallback dialogCallback = new DialogCallback(new WeakReference<>(this));
    /**
     * Non-null only while the help dialog is open; DialogCallback clears it when a button is
     * pressed.
     */
    private CustomDialog dialog;

    public static Intent newIntent(Context context, int type) {
        Intent intent = new Intent(context, ChooseSkinOrPlaneActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_skin_or_plane);
        ButterKnife.bind(this);

        // A missing type extra falls back to 10, the outfit list.
        type = getIntent().getIntExtra("type", 10);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setHasFixedSize(true);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SkinPlaneAdapter(this);
        recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's id is compared with currentId to mark it as in use, and its
                // description is show_note when show is 1, otherwise lock_note.
                selectedItem = (DressOrPlaneDataModel) ChooseSkinOrPlaneActivity.this.adapter.getItem(position);

                ImgLibModel itemData = new ImgLibModel();
                if (currentId == selectedItem.getId()) {
                    itemData.setUse(true);
                } else {
                    itemData.setUse(false);
                }
                itemData.setId(selectedItem.getId());
                itemData.setName(selectedItem.getName());
                itemData.setShow(selectedItem.getShow());
                itemData.setIcon(selectedItem.getIconUrl());
                if (selectedItem.getShow() == 1) {
                    itemData.setDesc(selectedItem.getShow_note());
                } else {
                    itemData.setDesc(selectedItem.getLock_note());
                }

                // Request code 1000 is what onActivityResult matches before applying the
                // selection.
                Intent detailIntent = ImgLibIntroduceActivity.createIntent(ChooseSkinOrPlaneActivity.this, type, itemData);
                ChooseSkinOrPlaneActivity.this.startActivityForResult(detailIntent, 1000);
            }
        });

        // The loading indicator shown here is dismissed in onData or onResult.
        LoadingManager.getInstance().show(this);
        // Only the outfit list shows the help button, whose dialog text describes outfits.
        if (type == 10) {
            tvTitle.setText("选择装扮");
            statHelper.requestDressList(activityCallback);
            ivHelp.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("选择运输机");
            statHelper.requestPlaneList(activityCallback);
            ivHelp.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // dismissAllowingStateLoss lets the dialog close even after the activity's state has been
        // saved, where a plain dismiss would throw.
        dismissDialog();
        super.onDestroy();
    }

    /**
     * Replies arriving after destruction are ignored. Each list becomes fresh rows: outfits take
     * their friend background as url when a background set exists, and planes take their
     * background plus in and out urls. A reply of another model type, or one with a null dat or
     * item list, sets an empty list on the adapter; any exception in the block is caught and
     * ignored.
     */
    @Override
    public void onData(BaseModel model) {
        try {
            if (isDestroyed()) {
                return;
            }
            LoadingManager.getInstance().dismiss();

            List<DressOrPlaneDataModel> dressOrPlanes = new ArrayList<>();
            if (model instanceof DressListModel) {
                DressListModel dresses = (DressListModel) model;

                // currentId is only updated when the item list is present, so a reply without one
                // keeps the previous id.
                if (dresses.getDat() != null && dresses.getDat().getDress_data() != null) {
                    currentId = dresses.getDat().getDress_id();
                    for (DressListModel.Dress entity : dresses.getDat().getDress_data()) {
                        DressOrPlaneDataModel dressOrPlaneDataModel = new DressOrPlaneDataModel();
                        dressOrPlaneDataModel.setId(entity.getDress_id());
                        dressOrPlaneDataModel.setName(entity.getDress_name());
                        dressOrPlaneDataModel.setShow(entity.getDress_show());
                        dressOrPlaneDataModel.setIconUrl(entity.getDress_url());
                        dressOrPlaneDataModel.setLock_note(entity.getLock_note());
                        dressOrPlaneDataModel.setShow_note(entity.getDress_note());

                        // The whole background set is kept for applySelection; only its friend
                        // background becomes the row's url.
                        DressBg dressBg = entity.getDress_bgs();
                        dressOrPlaneDataModel.setDressBg(dressBg);
                        if (dressBg != null) {
                            dressOrPlaneDataModel.setUrl(dressBg.getFriend_bg());
                        }

                        dressOrPlanes.add(dressOrPlaneDataModel);
                    }
                }
            } else if (model instanceof PlaneListModel) {
                PlaneListModel planes = (PlaneListModel) model;

                if (planes.getDat() != null && planes.getDat().getPlane_data() != null) {
                    currentId = planes.getDat().getPlane_id();
                    for (PlaneListModel.Plane entity : planes.getDat().getPlane_data()) {
                        DressOrPlaneDataModel dressOrPlaneDataModel = new DressOrPlaneDataModel();
                        dressOrPlaneDataModel.setId(entity.getPlane_id());
                        dressOrPlaneDataModel.setName(entity.getPlane_name());
                        dressOrPlaneDataModel.setShow(entity.getPlane_show());
                        dressOrPlaneDataModel.setUrl(entity.getPlane_bg());
                        dressOrPlaneDataModel.setPlane_in(entity.getPlane_in_url());
                        dressOrPlaneDataModel.setPlane_out(entity.getPlane_out_url());
                        dressOrPlaneDataModel.setIconUrl(entity.getPlane_url());
                        dressOrPlaneDataModel.setLock_note(entity.getLock_note());
                        dressOrPlaneDataModel.setShow_note(entity.getPlane_note());
                        dressOrPlanes.add(dressOrPlaneDataModel);
                    }
                }
            }

            adapter.setNewData(dressOrPlanes);
        } catch (Exception e) {
        }
    }

    /**
     * Failure replies only dismiss the loading indicator; the list stays as it was.
     */
    @Override
    public void onResult(int errorCode, String message) {
        try {
            if (isDestroyed()) {
                return;
            }
            LoadingManager.getInstance().dismiss();
        } catch (Exception ignored) {
        }
    }

    @OnClick(R.id.iv_help)
    public void onViewClicked() {
        // Rapid repeat taps do not open a second dialog.
        if (CommonUtil.isDoubleClick()) {
            return;
        }
        // A new dialog is built on each tap, replacing the stored reference; it has only a close
        // button and plain, non-HTML text.
        dialog = new CustomDialog();
        dialog.setTexts("装扮", "装扮包括~\n1、个人中心的边框\n2、自己在好友列表中的展示\n3、自己在好友动态中的展示");
        dialog.setUseHtml(false);
        dialog.setSubTextColor(Color.WHITE);
        dialog.setSubTextSize(10);
        dialog.setCancelButton(true, "确定");
        dialog.setConfirmButton(false, "");
        dialog.setListener(dialogCallback);
        dialog.show(getSupportFragmentManager(), "dlg");
    }

    /**
     * Dismisses and forgets the dialog; does nothing when none is open.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 10000 from the detail screen applies the choice; any other result
        // leaves the player stats unchanged.
        if (requestCode == 1000 && resultCode == 10000) {
            applySelection();
        }
    }

    /**
     * For outfits, copies all seven background fields into the player's dress backgrounds,
     * creating that object when missing, then stores the outfit id. For planes, only the in and
     * out urls are stored. Both branches dismiss the loading indicator and close the screen.
     */
    private void applySelection() {
        try {
            if (type == 10) {
                LoadingManager.getInstance().dismiss();
                if (selectedItem.getDressBg() != null) {
                    // An outfit without a background set keeps the player's current backgrounds
                    // but still updates the id.
                    if (GameStateHolder.getInstance().getPlayerStat().getDress_bgs() == null) {
                        GameStateHolder.getInstance().getPlayerStat().setDress_bgs(new PlayerStatModel.DressBg());
                    }
                    GameStateHolder.getInstance().getPlayerStat().getDress_bgs().setEdit_bg(selectedItem.getDressBg().getEdit_bg());
                    GameStateHolder.getInstance().getPlayerStat().getDress_bgs().setNick_bg(selectedItem.getDressBg().getNick_bg());
                    GameStateHolder.getInstance().getPlayerStat().getDress_bgs().setBody_bg(selectedItem.getDressBg().getBody_bg());
                    GameStateHolder.getInstance().getPlayerStat().getDress_bgs().setFoot_bg(selectedItem.getDressBg().getFoot_bg());
                    GameStateHolder.getInstance().getPlayerStat().getDress_bgs().setFriend_bg(selectedItem.getDressBg().getFriend_bg());
                    GameStateHolder.getInstance().getPlayerStat().getDress_bgs().setHead_bg(selectedItem.getDressBg().getHead_bg());
                    GameStateHolder.getInstance().getPlayerStat().getDress_bgs().setMsg_bg(selectedItem.getDressBg().getMsg_bg());
                }
                selectedId = selectedItem.getId();
                GameStateHolder.getInstance().getPlayerStat().setDress_id(selectedId);
                finish();
            } else {
                LoadingManager.getInstance().dismiss();
                if (selectedItem != null) {
                    GameStateHolder.getInstance().getPlayerStat().setPlane_in_url(selectedItem.getPlane_in());
                    GameStateHolder.getInstance().getPlayerStat().setPlane_out_url(selectedItem.getPlane_out());
                }
                finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Forwards list replies to the activity while it is still reachable; null models are dropped
     * before they reach onData.
     */
    public static class SkinPlaneCallback implements ResultListener<BaseModel> {
        private WeakReference<ChooseSkinOrPlaneActivity> activityRef;

        public WeakReference<ChooseSkinOrPlaneActivity> getActivityRef() {
            return activityRef;
        }

        public SkinPlaneCallback(WeakReference<ChooseSkinOrPlaneActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onData(BaseModel model) {
            if (model == null) {
                return;
            }

            ChooseSkinOrPlaneActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activity.onData(model);
        }

        @Override
        public void onResult(int errorCode, String message) {
            ChooseSkinOrPlaneActivity activity = getActivityRef().get();
            if (activity == null) {
                return;
            }

            activity.onResult(errorCode, message);
        }
    }

    /**
     * Reacts to the help dialog's buttons on behalf of the activity, holding it weakly.
     */
    public static class DialogCallback implements CustomDialog.OnDialogActionListener {
        private WeakReference<ChooseSkinOrPlaneActivity> activityRef;

        public WeakReference<ChooseSkinOrPlaneActivity> getActivityRef() {
            return activityRef;
        }

        public DialogCallback(WeakReference<ChooseSkinOrPlaneActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onCancel() {
            dismissDialog();
        }

        @Override
        public void onConfirm() {
            dismissDialog();
        }

        /**
         * Only drops the activity's reference; with it null, the activity's own dismissDialog in
         * onDestroy skips the dialog.
         */
        public void dismissDialog() {
            ChooseSkinOrPlaneActivity activity = getActivityRef().get();
            if (activity == null || activity.dialog == null) {
                return;
            }
            activity.dialog = null;
        }

        @Override
        public void onViewReady(View view) {

        }
    }
}
