/*
 * Binds explored-land cities to fixed-size tiles showing the city name, a collected/total postcard
 * count, a background that depends on the city's element status, and a city icon. Tile width and
 * height are computed once in the constructor from the screen width and a dp value, then applied
 * to every bound row. Binding errors are caught and logged.
 */
package com.obrivex.fight.englishfight.adapters;

import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.model.ExploreLandModel;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LandListAdapter extends BaseQuickAdapter<ExploreLandModel.CityData, BaseViewHolder> {

    private BaseActivity activity;
    private int itemWidth;
    private int itemHeight;

    public LandListAdapter(BaseActivity activity) {
        super(R.layout.layout_land_list_item, null);
        this.activity = activity;
        // Half of the screen width in pixels; e.g. a 1080 px wide screen gives 540 px tiles.
        itemWidth = ScreenUtil.getScreenWidth(activity) / 2;
        // Fixed tile height of 78 dp converted to pixels.
        itemHeight = ScreenUtil.dpToPx(activity, 78);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ExploreLandModel.CityData item) {

        try {
            RelativeLayout rlContent = helper.getView(R.id.rl_content);
            // The cast assumes the tile's parent is a LinearLayout; any other parent throws, and
            // the exception is caught and logged below.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlContent.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemHeight;

            rlContent.setLayoutParams(lp);
            helper.setText(R.id.tv_city, item.getCity_name());
            // Shows progress as collected over total, e.g. 3 of 10 postcards gives "3/10".
            helper.setText(R.id.tv_city_num, item.getPostcard_num() + "/" + item.getPostcard_total());

            // Element status 1 selects one background; every other value, including 0, selects the
            // other.
            if (item.getElement_status() == 1) {
                helper.setBackgroundRes(R.id.rl_bg, R.mipmap.land_ys_bg);
            } else {
                helper.setBackgroundRes(R.id.rl_bg, R.mipmap.land_no_ys_bg);
            }

            ImageView iv_city = helper.getView(R.id.iv_city);
            // The icon is loaded through the activity with 0 as the placeholder argument.
            activity.loadImage(item.getIcon_url(), 0, iv_city);
        }catch (Exception e){
            LogUtils.logInfo("InvitePlayersAwardAdapter", e.toString());
        }


    }

    @Override
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        super.setOnItemChildClickListener(listener);
    }
}
