/*
 * Binds star task rows: a title wrapped to width after a post, progress as finish/need, the star
 * reward as "x" plus a count, and a state label. The state label's text, colour and background
 * depend on the VIP flag and task_status. ll_task_state is registered as a child click target for
 * the host's listener. The last row gets a 14dp bottom margin and the others half of it. Any
 * exception during a bind is logged.
 */
package com.obrivex.fight.englishfight.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.TkStarHomeModel;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.obrivex.fight.englishfight.util.TextFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StarTaskAdapter extends BaseQuickAdapter<TkStarHomeModel.Task, BaseViewHolder> {
    private Context context;
    private int bottomMargin = 0;

    public StarTaskAdapter(Context context) {
        super(R.layout.layout_tk_star_normal_task, null);
        this.context = context;
        bottomMargin = ScreenUtil.dpToPx(context, 14);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TkStarHomeModel.Task item) {
        try {
            final TextView tvTaskName = helper.getView(R.id.tv_task_name);
            // The title is set from a posted runnable and then rewrapped from the view's own text.
            // There is no tag check, but posts to one view run in order, so after a quick rebind
            // the later bind's title is written last.
            tvTaskName.post(new Runnable() {
                @Override
                public void run() {
                    tvTaskName.setText(item.getTask_title());
                    tvTaskName.setText(TextFormatter.wrapTextToWidth(tvTaskName));
                }
            });

            // Example: finish_num 2, need_num 5 and star_num 3 give "（2/5）" in full-width
            // parentheses and "x3".
            helper.setText(R.id.tv_task_progress, "（" + item.getFinish_num() + "/" + item.getNeed_num() + "）");
            helper.setText(R.id.tv_star_num, "x" + item.getStar_num());

            if (item.isVipTask()) {
                helper.setImageResource(R.id.iv_line, R.mipmap.super_vip_line);
                helper.setTextColor(R.id.tv_star_num, ContextCompat.getColor(context, R.color.white));

                // Status 0 and status 1 each have their own label. Every other value, not only 2,
                // falls to the last label with the get_ward_bg background.
                if (item.getTask_status() == 0) {
                    helper.setText(R.id.tv_task_state, "未达成");
                    helper.setTextColor(R.id.tv_task_state, ContextCompat.getColor(context, R.color.white));
                    helper.setBackgroundRes(R.id.tv_task_state, R.drawable.vip_edit_bg);
                } else if (item.getTask_status() == 1) {
                    helper.setText(R.id.tv_task_state, "领取");
                    helper.setTextColor(R.id.tv_task_state, ContextCompat.getColor(context, R.color.white));
                    helper.setBackgroundRes(R.id.tv_task_state, R.drawable.vip_get_ward_bg);
                } else {
                    helper.setText(R.id.tv_task_state, "已领取");
                    helper.setTextColor(R.id.tv_task_state, ContextCompat.getColor(context, R.color.white));
                    helper.setBackgroundRes(R.id.tv_task_state, R.drawable.get_ward_bg);
                }
            } else {
                helper.setImageResource(R.id.iv_line, R.mipmap.icon_line);
                helper.setTextColor(R.id.tv_star_num, ContextCompat.getColor(context, R.color.yellowFC));
                // In the normal branch, statuses 0 and 1 share the edit_bg background and differ
                // in text and colour: white for 0, yellowFC for 1.
                if (item.getTask_status() == 0) {
                    helper.setText(R.id.tv_task_state, "未达成");
                    helper.setTextColor(R.id.tv_task_state, ContextCompat.getColor(context, R.color.white));
                    helper.setBackgroundRes(R.id.tv_task_state, R.drawable.edit_bg);
                } else if (item.getTask_status() == 1) {
                    helper.setText(R.id.tv_task_state, "领取");
                    helper.setTextColor(R.id.tv_task_state, ContextCompat.getColor(context, R.color.yellowFC));
                    helper.setBackgroundRes(R.id.tv_task_state, R.drawable.edit_bg);
                } else {
                    helper.setText(R.id.tv_task_state, "已领取");
                    helper.setTextColor(R.id.tv_task_state, ContextCompat.getColor(context, R.color.white));
                    helper.setBackgroundRes(R.id.tv_task_state, R.drawable.get_ward_bg);
                }
            }
            LinearLayout ll_bottom = helper.getView(R.id.ll_bottom);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_bottom.getLayoutParams();
            // Example: 14dp at density 2 is 28 px for the last row and 28 / 2 = 14 px for the
            // rest. The else branch also resets rows recycled from the last position.
            if ((helper.getLayoutPosition() + 1) == getItemCount()) {
                params.bottomMargin = bottomMargin;
            } else {
                params.bottomMargin = bottomMargin / 2;
            }
            ll_bottom.setLayoutParams(params);

            // Taps on ll_task_state reach the listener set through setOnItemChildClickListener.
            helper.addOnClickListener(R.id.ll_task_state);
        } catch (Exception e) {
            LogUtils.logInfo("InvitePlayersAwardAdapter", e.toString());
        }
    }

    @Override
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener holder) {
        super.setOnItemChildClickListener(holder);
    }
}
