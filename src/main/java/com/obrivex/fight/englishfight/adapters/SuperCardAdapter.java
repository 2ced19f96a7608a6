/*
 * Shows super cards in a BaseQuickAdapter list. Each row has the card's icon, name, owned count
 * and a time reduction in hours, all taken from its CardModel.
 */
package com.obrivex.fight.englishfight.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.model.CardModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SuperCardAdapter extends BaseQuickAdapter<CardModel, BaseViewHolder> {

    private Context context;

    public SuperCardAdapter(Context context) {
        super(R.layout.super_card_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CardModel item) {
        ImageView ivCardIcon = (ImageView) helper.getView(R.id.iv_card_icon);
        PicLoader.loadCardIcon(context, item.cardId, ivCardIcon);

        helper.setText(R.id.tv_card_name, item.name);
        helper.setText(R.id.tv_card_number, "拥有：" + item.cardNum);
        // The text is a minus sign, the item's scaleTime, then the hours suffix. Example:
        // scaleTime 2 shows -2 followed by the suffix.
        helper.setText(R.id.tv_card_content, "-" + item.scaleTime + "小时");
        // With none owned, the item's own frame and rect resources are used. Any owned count
        // switches to the fixed ck_avatar_bg and ck_name_bg images.
        if (item.cardNum == 0) {
            helper.setImageResource(R.id.iv_card_frame, item.frameId);
            helper.setImageResource(R.id.iv_card_rect, item.rectId);
        } else {
            helper.setImageResource(R.id.iv_card_frame, R.mipmap.ck_avatar_bg);
            helper.setImageResource(R.id.iv_card_rect, R.mipmap.ck_name_bg);
        }
    }
}
