/*
 * Binds invite-reward entries to rows showing the award name, the award amount or kind, and a
 * claim button whose text and background depend on the award status. The adapter starts with no
 * data, so items are supplied later through the base class. Clicks on the claim button are
 * delivered through the child click listener registered on the adapter.
 */
package com.obrivex.fight.englishfight.adapters;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.CallUpData;
import com.obrivex.fight.englishfight.util.DeviceUtil;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InvitePlayersAwardAdapter extends BaseQuickAdapter<CallUpData, BaseViewHolder> {
    public InvitePlayersAwardAdapter() {
        // Starts with no data; entries must be set on the base adapter before anything is shown.
        super(R.layout.layout_invite_player_award, null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CallUpData item) {
        try {
            helper.setText(R.id.tv_personal_num,"" + item.getAward_name());
            // Award type 1 shows the gem icon with the count, e.g. 50 becomes "x50"; setGone with
            // false hides the gem for every other type.
            if (item.getAward_type() == 1){
                helper.setVisible(R.id.iv_gem,true);
                helper.setText(R.id.tv_award_name, "x" + item.getAward_num());
            } else {
                helper.setGone(R.id.iv_gem,false);
                // Types 3 and 4 show fixed labels for one super card and one mystery avatar; any
                // other type shows "--".
                if (item.getAward_type() == 3){
                    helper.setText(R.id.tv_award_name, "超级卡x1");
                }else if (item.getAward_type() == 4){
                    helper.setText(R.id.tv_award_name, "神秘头像x1");
                } else {
                    helper.setText(R.id.tv_award_name, "--");
                }
            }
            // Status 0 (not reached) and 2 (already claimed) both get the inactive background; any
            // other status shows the claim label on the active background.
            if (item.getAward_status() == 0 || item.getAward_status() == 2){
                helper.setBackgroundRes(R.id.tv_receive, R.drawable.un_edit_bg);
                if (item.getAward_status() == 0){
                    helper.setText(R.id.tv_receive,"未达成");
                }else {
                    helper.setText(R.id.tv_receive,"已领取");
                }
            }else {
                helper.setBackgroundRes(R.id.tv_receive, R.drawable.edit_bg);
                helper.setText(R.id.tv_receive,"领取");
            }

            TextView tvPersonalNum = helper.getView(R.id.tv_personal_num);
            TextView tvAwardName = helper.getView(R.id.tv_award_name);
            // Both text views drop to 10 sp only when DeviceUtil.isSgtc() is true.
            if (DeviceUtil.isSgtc()){
                tvPersonalNum.setTextSize(10f);
                tvAwardName.setTextSize(10f);
            }
            // The claim button is registered for child clicks in every status, so the listener
            // must check the status itself.
            helper.addOnClickListener(R.id.tv_receive);
        }catch (Exception e){
            LogUtils.logInfo("InvitePlayersAwardAdapter", e.toString());
        }

    }

    @Override
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        super.setOnItemChildClickListener(listener);
    }
}
