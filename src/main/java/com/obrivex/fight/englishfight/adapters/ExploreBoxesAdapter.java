/*
 * Shows one award box per explored city, labelled with the city name. The box image is registered
 * for child clicks, so the BaseQuickAdapter item-child listener receives taps on it. The box image
 * is resized for three exact screen widths.
 */
package com.obrivex.fight.englishfight.adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.ExploreBoxesModel;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 探索宝箱奖励
 */

public class ExploreBoxesAdapter extends BaseQuickAdapter<ExploreBoxesModel.Dat, BaseViewHolder> {

    /**
     * Holds the raw value of ScreenUtil.getScreenWidth and is compared for equality, not as a
     * range. Any width other than 240, 320 or 360 keeps the layout's own box size.
     */
    private int screenType;

    /**
     * 屏幕宽度为240的宝箱大小
     */
    private int sizeSmall;

    /**
     * 屏幕宽度为320的宝箱大小
     */
    private int sizeMedium;

    /**
     * 屏幕宽度为360的宝箱大小
     */
    private int sizeLarge;

    public ExploreBoxesAdapter(Context context) {
        super(R.layout.layout_boxes_item, null);
        this.mContext = context;
        screenType = ScreenUtil.getScreenWidth(this.mContext);
        sizeSmall = ScreenUtil.dpToPx(context, 55);
        sizeMedium = ScreenUtil.dpToPx(context, 60);
        sizeLarge = ScreenUtil.dpToPx(context, 80);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExploreBoxesModel.Dat item) {
        helper.setText(R.id.tv_award_name, "完成探索" + item.getCity_name());

        helper.addOnClickListener(R.id.iv_award);
        ImageView view = (ImageView) helper.getView(R.id.iv_award);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)view.getLayoutParams();
        // Example: a reported width of 320 sets both width and height to 60 dp in pixels.
        if (screenType == 240) {
            lp.width = sizeSmall;
            lp.height = sizeSmall;
        }
        else if (screenType == 320) {
            lp.width = sizeMedium;
            lp.height = sizeMedium;
        }
        else if (screenType == 360) {
            lp.width = sizeLarge;
            lp.height = sizeLarge;
        }
        view.setLayoutParams(lp);
    }

    /**
     * Only delegates to the base class. The listener receives taps on iv_award.
     */
    @Override
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        super.setOnItemChildClickListener(listener);
    }
}
