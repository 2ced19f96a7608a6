/*
 * Binds friend rows for a BaseQuickAdapter list from its own friendList, which updateData replaces
 * and can strip of the current player. convert reads the entry at the row's layout position and
 * takes one of two paths. The current player's row gets a fixed label and avatar with no click
 * handling. Every other row gets an avatar, achievement badge, recommend header, dress background,
 * frame and a click that posts FriendBaseActivity.ItemClickEvent. The flags stored by updateData
 * steer the layout of every later bind.
 */
package com.obrivex.fight.englishfight.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrivex.fight.englishfight.ImageLoader;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.model.FriendInfoModel;
import com.obrivex.fight.englishfight.ui.activity.FriendBaseActivity;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.DeviceUtil;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FriendListAdapter extends BaseQuickAdapter<FriendInfoModel, BaseViewHolder> {

    /**
     * Set to the constructor's list. updateData clears and refills it in place, and convert and
     * getItemCount read it.
     */
    protected List<FriendInfoModel> friendList = new ArrayList<>();

    protected int[] rankIcons = {R.mipmap.rank1, R.mipmap.rank2, R.mipmap.rank3};

    protected boolean showRank = false;

    protected boolean showSelf = false;

    protected boolean showTeacherAvatar = true;

    private boolean showRecommend;

    private int margin = 0;

    private Context context;

    private boolean showLevelRank;

    public FriendListAdapter(Context context, List<FriendInfoModel> friendList) {
        super(R.layout.friend_list_item, friendList);
        this.context = context;
        this.margin = ScreenUtil.dpToPx(this.context, 10);
        this.friendList = friendList;
    }

    @Override
    protected void convert(BaseViewHolder holder, FriendInfoModel info) {
        int index = holder.getLayoutPosition();
        // The passed info is replaced by the entry at the layout position, so binding follows
        // friendList rather than the base class's item.
        final FriendInfoModel finalInfo = info = friendList.get(index);

        holder.setText(R.id.friend_list_level_tv, "LV." + info.getLevel_id());

        // The current player's row is found by matching user id to friend id. If no player stat is
        // loaded, every row takes the friend path.
        if (GameStateHolder.getInstance().getPlayerStat() != null &&
                GameStateHolder.getInstance().getPlayerStat().getUser_id() == info.getFriend_id()) {
            if (showRank) {
                holder.setVisible(R.id.friend_rank_self, true);
                holder.setText(R.id.friend_rank_self, "作战排名:" + index);
            }
            holder.setText(R.id.friend_list_name_tv, "我");
            // Clearing the listener stops a recycled friend row from still posting clicks through
            // this row.
            holder.itemView.setOnClickListener(null);

            ImageLoader.with(context)
                .load(info.getAvatar_url())
                .placeholder(R.mipmap.header_default)
                .into((ImageView) holder.getView(R.id.friend_list_item_avatar_iv));
        } else {
            holder.setText(R.id.friend_list_name_tv, info.getNick_name());
            holder.setVisible(R.id.friend_rank_self, false);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.isDoubleClick()) {
                        return;
                    }
                    // The position is read at tap time, not at bind time, so it reflects any moves
                    // since binding.
                    EventBus.getDefault().post(new FriendBaseActivity.ItemClickEvent(holder.getLayoutPosition(), finalInfo));
                }
            });

            // With showTeacherAvatar set, friend id 0 gets the built-in teacher avatar, and its
            // achievement badge is also hidden below.
            if (showTeacherAvatar && info.getFriend_id() == 0) {
                holder.setImageResource(R.id.friend_list_item_avatar_iv, R.mipmap.default_tkteacher_avatar);
            } else {
                ImageLoader.with(context)
                        .load(info.getAvatar_url())
                        .placeholder(R.mipmap.header_default)
                        .into((ImageView) holder.getView(R.id.friend_list_item_avatar_iv));
            }

            if (TextUtils.isEmpty(info.getAchieve_url())) {
                holder.setGone(R.id.iv_achieve, false);
            } else {
                if (showTeacherAvatar && info.getFriend_id() == 0) {
                    holder.setGone(R.id.iv_achieve, false);
                } else {
                    holder.setVisible(R.id.iv_achieve, true);
                    ImageLoader.with(context)
                            .load(info.getAchieve_url())
                            .placeholder(R.mipmap.img_lock)
                            .into((ImageView) holder.getView(R.id.iv_achieve));
                }
            }

            // The header marks the first recommended row after a non-recommended one. Example:
            // flags false, false, true, true show it only at index 2. Row 0 is never evaluated, so
            // it keeps whatever its view last had.
            if (showRecommend && index > 0) {
                boolean lastRecommend = friendList.get(index - 1).isRecommend();
                if (!lastRecommend && info.isRecommend()) {
                    holder.setGone(R.id.tv_recommend_friend, true);
                } else {
                    holder.setGone(R.id.tv_recommend_friend, false);
                }
            }

            // Dress ids 0 and 1 use the default bg_5 background with a blue name. Any other id
            // uses white text over the friend background image, and falls back to bg_5 when no
            // dress backgrounds are given.
            if (info.getDress_id() == 0 || info.getDress_id() == 1) {
                int res = R.mipmap.bg_5;
                holder.setImageResource(R.id.fl_layout, res);
                holder.setTextColor(R.id.friend_list_name_tv, ContextCompat.getColor(context, R.color.blue8bc));
            } else {
                holder.setTextColor(R.id.friend_list_name_tv, ContextCompat.getColor(context, R.color.white));
                if (info.getDress_bgs() != null) {
                    ImageLoader.with(context)
                        .load(info.getDress_bgs().getFriend_bg())
                        .placeholder(R.mipmap.bg_5)
                        .into((ImageView) holder.getView(R.id.fl_layout));

                } else {
                    holder.setImageResource(R.id.fl_layout, R.mipmap.bg_5);
                }
            }

            holder.setVisible(R.id.iv_super_vip_header_kuang, true);

            ImageLoader.with(context)
                .load(info.getFrame_url())
                .placeholder(-1)
                .into((ImageView) holder.getView(R.id.iv_super_vip_header_kuang));


            RelativeLayout rlContent = (RelativeLayout) holder.getView(R.id.rl_content);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)rlContent.getLayoutParams();
            // Only the last row gets the 10 dp bottom gap. Other rows are reset, so recycled views
            // don't keep it.
            if (index + 1 == getItemCount()) {
                lp.bottomMargin = margin;
            } else {
                lp.bottomMargin = 0;
            }
            rlContent.setLayoutParams(lp);


            if (DeviceUtil.isSgtc()) {
                TextView nameTv = (TextView) holder.getView(R.id.friend_list_name_tv);
                nameTv.setTextSize(10);
            }
        }
    }

    /**
     * Replaces the shown friends and the display flags, then redraws all rows. When showSelf is
     * false and a player stat exists, the first entry whose friend id equals the player's user id
     * is removed from the passed list itself, so the caller's list changes too. The loop stops
     * right after that one removal.
     */
    public void updateData(List<FriendInfoModel> list, boolean showRank, boolean showSelf,
                           boolean showTeacherAvatar, boolean showRecommend, boolean showLevelRank) {
        friendList.clear();
        this.showSelf = showSelf;
        this.showRank = showRank;
        this.showTeacherAvatar = showTeacherAvatar;
        this.showLevelRank = showLevelRank;
        this.showRecommend = showRecommend;
        if (!showSelf && GameStateHolder.getInstance().getPlayerStat() != null) {
            Iterator<FriendInfoModel> iterator = list.iterator();
            while (iterator.hasNext()) {
                FriendInfoModel info = iterator.next();
                if (info.getFriend_id() == GameStateHolder.getInstance().getPlayerStat().getUser_id()) {
                    list.remove(info);
                    break;
                }
            }
        }
        friendList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return friendList.size();
    }
}
