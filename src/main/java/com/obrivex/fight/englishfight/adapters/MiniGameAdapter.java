/*
 * Lays out mini-game tiles at a fixed pixel size given to the constructor. Each row shows the
 * item's image, overlays a selection stroke only while the item is chosen, and hands both views to
 * the item's animationSnake.
 */
package com.obrivex.fight.englishfight.adapters;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.Change100PointsModel;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MiniGameAdapter extends BaseQuickAdapter<Change100PointsModel, BaseViewHolder> {

    /**
     * Width and height in pixels, applied to both the image and the stroke.
     */
    private int itemSize;

    public MiniGameAdapter(int itemSize) {
        super(R.layout.layout_mini_game_item, null);
        this.itemSize = itemSize;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Change100PointsModel item) {
        // Failures are logged and swallowed, so a row may be left partly bound.
        try {
            ImageView imgImg = (ImageView) helper.getView(R.id.iv_img);
            imgImg.setImageResource(item.getResId());
            RelativeLayout.LayoutParams lpImg = (RelativeLayout.LayoutParams) imgImg.getLayoutParams();
            lpImg.width = itemSize;
            lpImg.height = itemSize;
            imgImg.setLayoutParams(lpImg);

            ImageView ivStroke = (ImageView) helper.getView(R.id.iv_stroke);
            // The stroke reuses the image's LayoutParams object, so both views share one instance
            // sized itemSize by itemSize.
            ivStroke.setLayoutParams(lpImg);
            if (item.isChoose()) {
                ivStroke.setImageResource(item.getChooseResId());
                ivStroke.setVisibility(View.VISIBLE);
            } else {
                // The stroke is GONE when not chosen, so a recycled row never shows a stroke left
                // from its earlier item.
                ivStroke.setVisibility(View.GONE);
            }

            item.animationSnake(imgImg, ivStroke);
        } catch (Exception e) {
            LogUtils.logInfo("InvitePlayersAwardAdapter", e.toString());
        }
    }

    @Override
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        super.setOnItemChildClickListener(listener);
    }
}
