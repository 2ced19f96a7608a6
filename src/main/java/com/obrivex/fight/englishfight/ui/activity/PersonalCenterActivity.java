/*
 * Shows the player's profile page from the player stat object cached in GameStateHolder, and sends
 * taps on the avatar, mech, achievement, skin, plane, tip and agreement views to other screens or
 * dialogs. Each onResume first copies the cached stat into playerStat and fills the text fields in
 * loadData, then refreshViews draws images, VIP state and dress backgrounds from the same
 * snapshot. A RefreshUserInfoEvent only fetches the stat again into GameStateHolder, and the
 * screen shows it on the next resume. Nickname changes go through statHelper with
 * NickNameCallback, which reads newNickName from the activity and updates both the view and the
 * cached stat.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data.GemCountChangedEvent;
import com.obrivex.fight.englishfight.data.RefreshUserInfoEvent;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.data2.MechConfig;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.util.DeviceUtil;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.model.MechConfigModel;
import com.obrivex.fight.englishfight.model.PlayerStatModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.fragment.CustomDialog;
import com.obrivex.fight.englishfight.ui.fragment.NickNameModifyDialog;
import com.obrivex.fight.englishfight.ui.view.CircleImageView;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered on the default EventBus from onCreate until onDestroy, so onRefreshUserInfo receives
 * events only within that span.
 */
public class PersonalCenterActivity extends BaseActivity {
    @BindView(R.id.iv_line0) ImageView ivLine0;
    @BindView(R.id.iv_line1) ImageView ivLine1;
    @BindView(R.id.iv_line2) ImageView ivLine2;
    @BindView(R.id.iv_line3) ImageView ivLine3;
    @BindView(R.id.iv_edit) ImageView ivEdit;
    @BindView(R.id.viewBlank) View viewBlank;

    @BindView(R.id.circle_header) CircleImageView circleHeader;
    @BindView(R.id.iv_achieve) ImageView ivAchieve;
    @BindView(R.id.iv_mech) ImageView ivMech;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_vip) TextView tvVip;
    @BindView(R.id.ll_user_privacy) LinearLayout llUserPrivacy;
    @BindView(R.id.tv_level) TextView tvLevel;//等级 等级(军衔等级)
    @BindView(R.id.tv_rank_name) TextView tvRankName;
    @BindView(R.id.ti_ka_num) TextView tiKaNum;
    @BindView(R.id.tv_ti_ka_num) TextView tvTiKaNum;
    @BindView(R.id.iv_level_tips) ImageView ivLevelTips;//等级提示
    @BindView(R.id.tv_level_content) TextView tvLevelContent;//升级文案
    @BindView(R.id.tv_attack) TextView tvAttack;//攻克城邦 攻克敌方城邦
    @BindView(R.id.tv_shui_jin) TextView tvShuiJin;//搜寻水晶 敌方搜寻水晶
    @BindView(R.id.tv_explore_score) TextView tvExploreScore;//探索评分
    @BindView(R.id.tv_learn_word) TextView tvLearnWord;//学习单词
    @BindView(R.id.iv_explore_score_tips) ImageView ivExploreScoreTips;//探索产出文案tips

    @BindView(R.id.rl_skin) ImageView rlSkin;//皮肤规则 personal_center_bg_3
    @BindView(R.id.rl_user_info) ImageView rlUserInfo;//用户信息 personal_center_bg_1
    @BindView(R.id.rl_user_info_details) ImageView rlUserInfoDetails;//用户信息详细 personal_center_bg_2
    @BindView(R.id.rl_mech) RelativeLayout rlMech;
    @BindView(R.id.rl_plane) ImageView rlPlane;//personal_center_bg_3
    @BindView(R.id.rl_achieve) RelativeLayout rlAchieve;//成就
    @BindView(R.id.tv_achieve) TextView tvAchieve;//成就
    @BindView(R.id.tv_mech) TextView tvMech;//机甲
    @BindView(R.id.iv_super_vip_header_kuang) ImageView ivSuperVipHeaderKuang;
    /**
     * Remote dress background images copied from the stat's dress_bgs by loadData and drawn by
     * refreshViews when the dress id is neither 0 nor 1; they stay null until a stat with
     * dress_bgs has been loaded.
     */
    private String headBg;
    private String bodyBg;
    private String footBg;

    /**
     * Snapshot taken from GameStateHolder on every resume; refreshViews does nothing while it is
     * null.
     */
    private PlayerStatModel playerStat;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context,PersonalCenterActivity.class);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so the bus does not keep delivering to this
        // activity after it is destroyed.
        EventBus.getDefault().register(this);
    }


    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /***
     * 刷新用户数据
     */
    @Subscribe public void onRefreshUserInfo(RefreshUserInfoEvent event){
        // Only updates the cached stat in GameStateHolder; errors are ignored and no view is
        // redrawn here, so new values appear after the next onResume runs loadData and
        // refreshViews.
        statHelper.requestPlayerStat(new ResultListener<PlayerStatModel>() {
            @Override public void onResult(int errCode, String errMsg) {

            }

            @Override public void onData(PlayerStatModel data) {
                GameStateHolder.getInstance().setPlayerStat(data);
            }
        });
    }

    /***
     * 数据加载
     */
    private void loadData() {
        playerStat = GameStateHolder.getInstance().getPlayerStat();
        // When no stat is cached a toast is shown and playerStat stays null, which also makes
        // refreshViews return early, so the views keep their layout defaults.
        if(playerStat == null){
            CommonUtil.showToast("踢卡信息错误");
            return;
        }
        // Without dress_bgs the three background fields keep the values from an earlier load, or
        // null on the first one.
        if(playerStat.getDress_bgs() != null) {
            headBg = playerStat.getDress_bgs().getHead_bg();
            bodyBg = playerStat.getDress_bgs().getBody_bg();
            footBg = playerStat.getDress_bgs().getFoot_bg();
        }
        String rankName = TextUtils.isEmpty(playerStat.getArmy_rank()) ? "--" : playerStat.getArmy_rank();
        // Levels below 10 get a leading zero before going into the level string resource, e.g.
        // level 7 with rank "X" gives "07(X)", level 12 gives "12(X)"; an empty rank shows as
        // "--".
        String level = playerStat.getLevel_id() < 10 ? String.format(getResources().getString(R.string.level),"0" + playerStat.getLevel_id() + "(" +rankName + ")") : String.format(getResources().getString(R.string.level),playerStat.getLevel_id()+ "(" +rankName + ")");
        tvLevel.setText(level);
        tvRankName.setText(""+rankName);
        tvTiKaNum.setText("" + playerStat.getUser_code());
        tvLevelContent.setText(TextUtils.isEmpty(playerStat.getPoint_rate()) ? "--" : playerStat.getPoint_rate());
        // Kept for the level tip dialog, which is built when the tip icon is tapped rather than
        // here.
        needPoints = playerStat.getNeed_points();
        tvAttack.setText(playerStat.getExplore_city() + "次");
        // The mine count is shown only when trace_num is positive; otherwise "0次" is shown
        // whatever explore_mine holds.
        if(playerStat.getTrace_num() > 0){
            tvShuiJin.setText(playerStat.getExplore_mine() + "次");
        }else{
            tvShuiJin.setText("0次");
        }
        tvExploreScore.setText("" + playerStat.getExplore_score());
        tvLearnWord.setText(playerStat.getStudy_num() + "个");
        // The privacy and agreement links row appears only on devices that DeviceUtil reports as
        // HuaWei.
        if(DeviceUtil.isHuaWei()){
            llUserPrivacy.setVisibility(View.VISIBLE);
        }else {
            llUserPrivacy.setVisibility(View.GONE);
        }
        // On devices where DeviceUtil.isSgtc is true, the user code and VIP labels shrink to size
        // 11.
        if (DeviceUtil.isSgtc()){
            tiKaNum.setTextSize(11);
            tvTiKaNum.setTextSize(11);
            tvVip.setTextSize(11);
        }
    }


    /**
     * One handler for all clickable views: the avatar, achievement and mech taps open the same
     * image library activity with 1, 2 and 3, and the skin and plane taps open the same chooser
     * with 10 and 20.
     */
    @OnClick({R.id.rl_user_info ,R.id.rl_mech
            ,R.id.rl_plane,R.id.rl_skin
            ,R.id.iv_level_tips,R.id.iv_explore_score_tips
            ,R.id.tv_privacy_policy
            ,R.id.tv_user_agreement
            ,R.id.rl_achieve
             ,R.id.circle_header
    }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.circle_header:
                startActivity(PersonalCenterImgLibActivity.createIntent(this,1,0));
                break;
            case  R.id.rl_user_info:{
                // On HuaWei devices the nickname is not edited here; a single-button dialog
                // explains where to change it, and the method returns.
                if(DeviceUtil.isHuaWei()){
                    CustomDialog customDialog = new CustomDialog();
                    String text = " \n在踢卡英语大作战\n微信公众号的账号信息中\n可以修改昵称\n \n \n \n";
                    customDialog.setTexts("昵称修改",text);
                    customDialog.setSubGravity(Gravity.CENTER);
                    customDialog.setUseHtml(false);
                    customDialog.setSubTextColor(0xfffcba1c);
                    customDialog.setSubTextSize(10);
                    customDialog.setCancelButton(true,"确定");
                    customDialog.setConfirmButton(false,"");
                    customDialog.show(getSupportFragmentManager(), "dlg");
                    return;
                }

                if(GameStateHolder.getInstance().getPlayerStat() == null){
                    return;
                }
                // A player with no nickname yet is sent to InputNameActivity; otherwise the modify
                // dialog is shown.
                if(TextUtils.isEmpty(GameStateHolder.getInstance().getPlayerStat().getNick_name())){
                    startActivity(new Intent(this, InputNameActivity.class));
                }else{
                    final NickNameModifyDialog dialog = new NickNameModifyDialog();
                    dialog.setSubmitListener(new NickNameModifyDialog.NicknameSubmitListener() {
                        @Override
                        public void onSubmit(String newNickName) {
                            // The name is stored on the activity before the request because
                            // NickNameCallback reads newNickName from the activity when the result
                            // arrives.
                            PersonalCenterActivity.this.newNickName = newNickName;
                            statHelper.setUserInfo(1,newNickName, nickNameCallback);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "ss");
                }
            }
                break;
            case  R.id.rl_skin:
                startActivity(ChooseSkinOrPlaneActivity.newIntent(this,10));
                break;
            case  R.id.rl_plane:
                startActivity(ChooseSkinOrPlaneActivity.newIntent(this,20));
                break;
            case  R.id.rl_mech://机甲
                startActivity(PersonalCenterImgLibActivity.createIntent(this,3,0));
                break;
            case  R.id.rl_achieve://成就
                startActivity(PersonalCenterImgLibActivity.createIntent(this,2,0));
                break;
            case R.id.iv_level_tips:// 等级提示
                // needPoints comes from the last loadData, so it is 0 if no stat has loaded yet;
                // the font tag that colours the number relies on setUseHtml(true) set below.
                String content =  "再获得<font color=#fcba1c>"+ needPoints + "</font>点学习积分就可以升级啦！";
                // At level 26 or above, the points message is replaced by the top-level notice.
                if(GameStateHolder.getInstance().getPlayerStat().getLevel_id() >= 26){
                    content =   "你已经到达最高等级了";
                }

                CustomDialog customDialog = new CustomDialog();
                customDialog.setTexts("提示",content);
                customDialog.setUseHtml(true);
                customDialog.setSubTextColor(0xffffffff);
                customDialog.setSubTextSize(10);
                customDialog.setCancelButton(true,"确定");
                customDialog.setConfirmButton(false,"");
                customDialog.setListener(null);
                customDialog.show(getSupportFragmentManager(),"dlg");
                break;
            case R.id.iv_explore_score_tips:// 探索评分提示
                CustomDialog customDialog2 = new
                        CustomDialog();
                String text =  "1、使用探索评分更高的机甲，可以在探索时获得更多踢卡宝石和踢卡水晶，也有更高的几率发现纪念品和元素结晶碎片的线索\n2、强化机甲可以增加机甲的探索评分";
                customDialog2.setTexts("提示",text);
                // This text has no markup, so HTML is off and the two points are split by the
                // literal newline character.
                customDialog2.setUseHtml(false);
                customDialog2.setSubTextColor(0xffffffff);
                customDialog2.setSubTextSize(10);
                customDialog2.setCancelButton(true,"确定");
                customDialog2.setConfirmButton(false,"");
                customDialog2.setListener(null);

                customDialog2.show(getSupportFragmentManager(),"dlg");
                break;
            case R.id.tv_privacy_policy:// 用户隐私协议
                // Both agreement links open the same activity and differ only in the HTML file
                // name passed to it.
                startActivity(UserPrivacyPolicyActivity.createIntent(this,"privacy_policy.html"));
                break;
            case R.id.tv_user_agreement:// 用户使用协议
                startActivity(UserPrivacyPolicyActivity.createIntent(this,"user_agreement.html"));
                break;
        }
    }

    /**
     * Name last submitted in the nickname dialog, read by NickNameCallback on success.
     */
    private String newNickName;
    /**
     * Points still needed for the next level, copied from the stat in loadData and shown in the
     * level tip; 0 until then.
     */
    private int needPoints = 0;
    /**
     * Created once per activity instance and reused for every rename request; it reaches the
     * activity only through a WeakReference, so a pending request does not keep a finished
     * activity from being garbage collected.
     */
    private NickNameCallback nickNameCallback = new NickNameCallback(new WeakReference<PersonalCenterActivity>(this));

    /**
     * Static nested class, so it carries no implicit reference to the outer activity; each
     * callback goes through the weak reference and does nothing once the activity has been
     * collected.
     */
    public static class NickNameCallback implements ResultListener<Void> {
        private WeakReference<PersonalCenterActivity> activityRef;
        public WeakReference<PersonalCenterActivity> getActivity(){
            return this.activityRef;
        }

        public NickNameCallback(WeakReference<PersonalCenterActivity> activity) {
            this.activityRef = activity;

        }

        @Override
        public void onData(Void aVoid) {
            PersonalCenterActivity activity = getActivity().get();
            if (activity != null) {
                CommonUtil.showToast("更名成功");
                activity.tvName.setText(""+activity.newNickName);
                // The cached stat gets the new name too, so the next loadData and refreshViews
                // show it without another fetch.
                GameStateHolder.getInstance().getPlayerStat().setNick_name(activity.newNickName);
                // Only VIP players have the rename cost taken off locally, e.g. 100 gems with a
                // nick cost of 20 leaves 80; non-VIP balances are left unchanged.
                if(GameStateHolder.getInstance().getPlayerStat().getIs_vip() == 1){
                    int num = GameStateHolder.getInstance().getPlayerStat().getGem_num() - GameStateHolder.getInstance().getPlayerStat().getNick_cost();
                    GameStateHolder.getInstance().getPlayerStat().setGem_num(num);

                }
                // Posted after every successful rename, VIP or not, so subscribers can reread the
                // gem count.
                EventBus.getDefault().post(new GemCountChangedEvent());
            }
        }

        @Override
        public void onResult(int errCode, String errMsg) {
            // Failure only shows a toast; newNickName keeps the rejected name until the next
            // submit overwrites it.
            PersonalCenterActivity activity = getActivity().get();
            if (activity != null) {
                CommonUtil.showToast("更名失败");
            }
        }
    }

    @Override protected void onResume() {
        super.onResume();
        //load data first
        loadData();
        // refreshViews relies on playerStat and the three background fields that loadData has just
        // set.
        refreshViews();
    }

    private void refreshViews() {
        if (playerStat == null) {
            return;
        }
        loadImage(playerStat.getAvatar_url(), R.mipmap.header_default,circleHeader);
        loadImage(playerStat.getAchieve_url(), R.mipmap.img_lock, ivAchieve);
        tvAchieve.setText(playerStat.getAchieve_name());

        // The mech config is looked up by the stat's mech id; with no matching config the mech
        // slot shows the lock image and "--".
        MechConfigModel mechConfigModel = MechConfig.getInstance().get(playerStat.getMech_id());

        if (mechConfigModel != null){
            PicLoader.loadMechIcon(this,mechConfigModel,ivMech);
            tvMech.setText(playerStat.getMech_name());
        }else {
            ivMech.setImageResource(R.mipmap.img_lock);
            tvMech.setText("--");
        }

        tvName.setText(""+playerStat.getNick_name());
        // An is_vip of 0 shows non-VIP in grey; any other value shows the VIP end date, or "--"
        // when it is empty, in yellow.
        if(playerStat.getIs_vip() == 0){
            tvVip.setText("非VIP");
            tvVip.setTextColor(ContextCompat.getColor(this,R.color.grayCCC));
        }else{
            String vip_end = TextUtils.isEmpty(playerStat.getVip_end()) ? "--" : playerStat.getVip_end();
            tvVip.setText("VIP（"+vip_end+"）");
            tvVip.setTextColor(ContextCompat.getColor(this,R.color.yellowFC));
        }
        // The separators and the blank view are all made visible first, so each refresh starts
        // from the same state before the dress id hides some of them.
        ivLine0.setVisibility(View.VISIBLE);
        ivLine1.setVisibility(View.VISIBLE);
        ivLine2.setVisibility(View.VISIBLE);
        ivLine3.setVisibility(View.VISIBLE);
        viewBlank.setVisibility(View.VISIBLE);
        // With no dress_bgs or an empty nick_bg, the name gets the default colour and the bundled
        // edit icon; otherwise nick_bg goes through Color.parseColor, so it must be a colour
        // string that method accepts, such as "#RRGGBB".
        if(GameStateHolder.getInstance().getPlayerStat().getDress_bgs() == null
                || TextUtils.isEmpty(GameStateHolder.getInstance().getPlayerStat().getDress_bgs().getNick_bg())){
            tvName.setBackgroundColor(ContextCompat.getColor(this,R.color.color_0a233b));
            ivEdit.setImageResource(R.mipmap.edit_bg);
        }else{
            tvName.setBackgroundColor(Color.parseColor(GameStateHolder.getInstance().getPlayerStat().getDress_bgs().getNick_bg()));
            loadImage(GameStateHolder.getInstance().getPlayerStat().getDress_bgs().getEdit_bg(), R.mipmap.edit_bg,ivEdit);
        }
        int bgId = GameStateHolder.getInstance().getPlayerStat().getDress_id();
        // Dress ids 0 and 1 use the bundled backgrounds, hide the separators and keep the blank
        // view; any other id hides the blank view, keeps the separators and loads the remote
        // images, each with its bundled image as placeholder.
        if(bgId == 0 || bgId == 1) {
            ivLine0.setVisibility(View.GONE);
            ivLine1.setVisibility(View.GONE);
            ivLine2.setVisibility(View.GONE);
            ivLine3.setVisibility(View.GONE);
            rlUserInfo.setImageResource(R.mipmap.personal_center_bg_1);
            rlUserInfoDetails.setImageResource(R.mipmap.personal_center_bg_2);
            rlSkin.setImageResource(R.mipmap.personal_center_bg_3);
            rlPlane.setImageResource(R.mipmap.personal_center_bg_3);
        }else{
            viewBlank.setVisibility(View.GONE);
            loadImage(headBg, R.mipmap.personal_center_bg_1,rlUserInfo);
            loadImage(bodyBg, R.mipmap.personal_center_bg_2,rlUserInfoDetails);
            loadImage(footBg, R.mipmap.personal_center_bg_3,rlSkin);
            // The skin and plane rows share footBg, just as they share personal_center_bg_3 in the
            // bundled case.
            loadImage(footBg, R.mipmap.personal_center_bg_3,rlPlane);
        }

        int frameId = GameStateHolder.getInstance().getPlayerStat().getFrame_id();
        ivSuperVipHeaderKuang.setVisibility(View.VISIBLE);
        // Frame ids 0 and 1 hide the frame with INVISIBLE, which keeps its layout space; other ids
        // load frame_url with -1 passed as the placeholder argument.
        if(frameId == 0 || frameId == 1){
            ivSuperVipHeaderKuang.setVisibility(View.INVISIBLE);
        } else {
            loadImage(playerStat.getFrame_url(), -1, ivSuperVipHeaderKuang);
        }

    }

}
