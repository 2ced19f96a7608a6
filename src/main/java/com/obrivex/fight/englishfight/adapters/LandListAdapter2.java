/*
 * Binds exploration award entries into fixed-size cells through BaseQuickAdapter. Each cell shows
 * a name, an owned count and an icon loaded through the hosting BaseActivity. The cell size is
 * computed once in the constructor and applied to every bound view.
 */
package com.obrivex.fight.englishfight.adapters;

import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.model.ExploreAwardItem;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LandListAdapter2 extends BaseQuickAdapter<ExploreAwardItem, BaseViewHolder> {

    private BaseActivity activity;
    private int itemWidth, itemHeight;

    public LandListAdapter2(BaseActivity activity) {
        super(R.layout.layout_land_list_item, null);
        this.activity = activity;

        // Cells take half the screen width and a height of 78dp, e.g. 540px wide on a 1080px
        // screen.
        this.itemWidth = (ScreenUtil.getScreenWidth(activity) / 2);
        this.itemHeight = (ScreenUtil.dpToPx(activity, 78));
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder holder, final ExploreAwardItem item) {
        try {
            RelativeLayout rl = holder.getView(R.id.rl_content);
            // The content view's parent must be a LinearLayout for this cast to succeed.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            rl.setLayoutParams(layoutParams);

            holder.setText(R.id.tv_city, item.name);
            if (item.totalNum > 0) {
                // With a positive total the text reads owned/total, e.g. 3/10; a total of 0 or
                // less shows only the owned number.
                holder.setText(R.id.tv_city_num, item.hasNum + "" + "/" + item.totalNum);
            } else {
                holder.setText(R.id.tv_city_num, "" + item.hasNum);
            }
            holder.setBackgroundRes(R.id.rl_bg, R.mipmap.land_no_ys_bg);

            ImageView iconImage = holder.getView(R.id.iv_city);
            activity.loadImage(item.icon, 0, iconImage);
        } catch (Exception e) {
            LogUtils.logInfo("InvitePlayersAwardAdapter", e.toString());
        }
    }

    @Override
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        super.setOnItemChildClickListener(listener);
    }

}
