/*
 * Binds star-reward prize tiles: an image, an amount, a name, and a claim area. The claim area's
 * label, colour, background and extra views depend on prize_status 0, 1 or 2. When
 * DeviceUtil.isSgtc() is true, each tile is fixed to 95x75dp and its text sizes shrink.
 * ll_get_award is registered as a child click target, so the host receives claim taps with the row
 * position. All binding runs inside a try block that logs any exception.
 */
package com.obrivex.fight.englishfight.adapters;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.model.TkStarPrizeModel;
import com.obrivex.fight.englishfight.util.DeviceUtil;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StarPrizeAdapter extends BaseQuickAdapter<TkStarPrizeModel.Prize, BaseViewHolder> {
    /**
     * smallMargin and tinyMargin are used as negative bottom margins on the name label; prizeWidth
     * and prizeHeight are the fixed tile size for the isSgtc case.
     */
    private int smallMargin = 0;
    private int tinyMargin = 0;
    private int prizeWidth = 0;
    private int prizeHeight = 0;
    private BaseActivity activity;

    public StarPrizeAdapter(BaseActivity activity) {
        super(R.layout.layout_tk_star_award, null);
        this.activity = activity;
        smallMargin = ScreenUtil.dpToPx(activity, 8);
        tinyMargin = ScreenUtil.dpToPx(activity, 2);
        prizeWidth = ScreenUtil.dpToPx(activity, 95);
        prizeHeight = ScreenUtil.dpToPx(activity, 75);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TkStarPrizeModel.Prize item) {
        try {
            // Nothing in this branch is reset for other rows, which holds only because isSgtc
            // gives the same answer for every row.
            if (DeviceUtil.isSgtc()) {
                RelativeLayout rl = helper.getView(R.id.rl_award);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl.getLayoutParams();
                lp.width = prizeWidth;
                lp.height = prizeHeight;
                rl.setLayoutParams(lp);
                TextView tvAwardName = helper.getView(R.id.tv_award_name);
                tvAwardName.setTextSize(9);
                TextView tvAwardNum = helper.getView(R.id.tv_award_num);
                // The amount text is made smaller when the amount is 0, since the label is then
                // empty.
                if (item.getPrize_num() == 0) {
                    tvAwardNum.setTextSize(6);
                } else {
                    tvAwardNum.setTextSize(9);
                }
            }
            // An empty or null URL shows the bundled gem image directly; otherwise loadImage gets
            // the URL with the gem resource passed along.
            if (TextUtils.isEmpty(item.getPrize_url())) {
                helper.setImageResource(R.id.iv_award, R.mipmap.tk_award_gem);
            } else {
                activity.loadImage(item.getPrize_url(), R.mipmap.tk_award_gem, (ImageView) helper.getView(R.id.iv_award));
            }

            // A zero amount shows empty text instead of "0"; any other amount is shown as its
            // number, such as 5 as "5".
            if (item.getPrize_num() == 0) {
                helper.setText(R.id.tv_award_num, "");
            } else {
                helper.setText(R.id.tv_award_num, "" + item.getPrize_num());
            }

            // With an empty name the label's margin is left as is, so a recycled row keeps its
            // earlier margin.
            if (TextUtils.isEmpty(item.getPrize_name())) {
                helper.setText(R.id.tv_award_name, "");
            } else {
                helper.setText(R.id.tv_award_name, item.getPrize_name());
                TextView tvAwardName = helper.getView(R.id.tv_award_name);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvAwardName.getLayoutParams();
                // The name label moves by 8dp when there is no amount and by 2dp otherwise.
                // Example: at density 2 these give bottom margins of -16 px and -4 px.
                if (item.getPrize_num() == 0) {
                    lp.bottomMargin = -smallMargin;
                } else {
                    lp.bottomMargin = -tinyMargin;
                }
                tvAwardName.setLayoutParams(lp);
            }

            // Status 0 shows tv_text, the small star and need_num. A status other than 0, 1 or 2
            // leaves the claim area as the recycled view had it.
            if (item.getPrize_status() == 0) {
                // setVisible restores VISIBLE here, undoing GONE set on these views when the row
                // was last bound with status 1 or 2.
                helper.setVisible(R.id.tv_text, true);
                helper.setVisible(R.id.iv_small_star, true);
                helper.setText(R.id.tv_star_num, "" + item.getNeed_num());
                helper.setTextColor(R.id.tv_star_num, ContextCompat.getColor(activity, R.color.yellowFC));
                helper.setBackgroundRes(R.id.ll_get_award, R.mipmap.weak_up_to_war_bg);
            } else if (item.getPrize_status() == 1) {
                // In BaseQuickAdapter, setGone(id, false) makes the view GONE, so these calls
                // remove tv_text and the star from layout.
                helper.setGone(R.id.tv_text, false);
                helper.setGone(R.id.iv_small_star, false);
                // need_vip == 1 selects the VIP form of the claim label; any other value selects
                // the plain form.
                if (item.getNeed_vip() == 1) {
                    helper.setText(R.id.tv_star_num, "VIP领取");
                } else {
                    helper.setText(R.id.tv_star_num, "领取");
                }
                helper.setTextColor(R.id.tv_star_num, ContextCompat.getColor(activity, R.color.yellowFC));
                helper.setBackgroundRes(R.id.ll_get_award, R.mipmap.weak_up_to_war_bg);
            } else if (item.getPrize_status() == 2) {
                helper.setGone(R.id.tv_text, false);
                helper.setGone(R.id.iv_small_star, false);
                if (item.getNeed_vip() == 1) {
                    helper.setText(R.id.tv_star_num, "VIP已领取");
                } else {
                    helper.setText(R.id.tv_star_num, "已领取");
                }
                helper.setTextColor(R.id.tv_star_num, ContextCompat.getColor(activity, R.color.white));
                // Status 2 uses white text and the award_prize_get background, instead of yellow
                // on weak_up_to_war_bg as in statuses 0 and 1.
                helper.setBackgroundRes(R.id.ll_get_award, R.mipmap.award_prize_get);
            }

            helper.addOnClickListener(R.id.ll_get_award);
        } catch (Exception e) {
            LogUtils.logInfo("InvitePlayersAwardAdapter", e.toString());
        }
    }

    @Override
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener holder) {
        super.setOnItemChildClickListener(holder);
    }
}
