/*
 * Binds clue images in a BaseQuickAdapter list. Each row loads its image through the hosting
 * BaseActivity, gets a 6 dp bottom gap when it is the last row, and is hidden while its clue id is
 * not positive.
 */
package com.obrivex.fight.englishfight.adapters;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.model.ExploreClueModel;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 探索线索适配器
 */

public class ExploreClueAdapter extends BaseQuickAdapter<ExploreClueModel.Clue, BaseViewHolder> {

    /**
     * Used both for the dp conversion and for loading every row's image.
     */
    private BaseActivity activity;

    private int margin;

    public ExploreClueAdapter(BaseActivity activity) {
        super(R.layout.layout_explore_clue_item, null);
        this.activity = activity;
        this.margin = ScreenUtil.dpToPx(this.activity, 6);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ExploreClueModel.Clue item) {
        // Any exception is logged and swallowed, leaving the row partly bound instead of failing
        // the whole list.
        try {
            ImageView ivImg = (ImageView) helper.getView(R.id.iv_img);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)ivImg.getLayoutParams();
            // Other rows are reset to 0, so a recycled former last row loses the gap.
            if (helper.getLayoutPosition() +1 == getItemCount()) {
                lp.bottomMargin = margin;
            } else {
                lp.bottomMargin = 0;
            }
            ivImg.setLayoutParams(lp);

            activity.loadImage(item.getImg_url(), 0, ivImg);
            // INVISIBLE rather than GONE keeps the slot's size, so ids of 0 or less leave a blank
            // space.
            if (item.getClue_id() > 0) {
                ivImg.setVisibility(View.VISIBLE);
            } else {
                ivImg.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            LogUtils.logInfo("InvitePlayersAwardAdapter", e.toString());
        }
    }

    @Override
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        super.setOnItemChildClickListener(listener);
    }
}
