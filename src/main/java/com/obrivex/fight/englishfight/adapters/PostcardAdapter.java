/*
 * Binds explore-land postcards into cells of equal size through BaseQuickAdapter. Each cell shows
 * either a placeholder image or the postcard's remote icon, loaded through the hosting
 * BaseActivity. The cell size is computed once in the constructor from the screen width.
 */
package com.obrivex.fight.englishfight.adapters;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.model.ExploreLandModel;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PostcardAdapter extends BaseQuickAdapter<ExploreLandModel.PostCard, BaseViewHolder> {

    private BaseActivity activity;

    private int itemWidth, itemHeight;

    public PostcardAdapter(BaseActivity activity) {
        super(R.layout.layout_postcard_item, null);
        this.activity = activity;

        int width = ScreenUtil.getScreenWidth(activity);
        int margin = ScreenUtil.dpToPx(activity, 20);
        // Three cells share the screen width minus 20dp. On a 1080px screen at 3x density that is
        // (1080 - 60) / 3 = 340px each; the height is a fixed 45dp.
        itemWidth = (width - margin) / 3;
        itemHeight = ScreenUtil.dpToPx(activity, 45);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ExploreLandModel.PostCard item) {
        try {
            LinearLayout linearLayout = holder.getView(R.id.ll_content);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            linearLayout.setLayoutParams(layoutParams);

            // The postcard_bg placeholder is shown when the icon URL is empty or the status is 0;
            // only a non-empty URL with another status loads the remote image.
            if (!TextUtils.isEmpty(item.getIcon_url())) {
                if (item.getPostcard_status() == 0) {
                    holder.setImageResource(R.id.iv_img, R.mipmap.postcard_bg);
                } else {
                    activity.loadImage(item.getIcon_url(), -1, holder.getView(R.id.iv_img));
                }
            } else {
                holder.setImageResource(R.id.iv_img, R.mipmap.postcard_bg);
            }
        } catch (Exception e) {
            // Binding errors are logged and swallowed so one bad entry doesn't stop the list.
            LogUtils.logInfo("InvitePlayersAwardAdapter", e.toString());
        }
    }

    @Override
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        super.setOnItemChildClickListener(listener);
    }

}
