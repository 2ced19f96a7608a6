/*
 * Binds memento entries to grid cells showing an image and a name. The cell's top margin depends
 * on its layout position, so the first three cells sit closer to the top than the later ones.
 * Pixel sizes are converted once in the constructor from dp values using the application context.
 * Binding errors are caught and logged.
 */
package com.obrivex.fight.englishfight.adapters;

import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.model.MementoModel;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MementoAdapter extends BaseQuickAdapter<MementoModel.Memento, BaseViewHolder> {

    private BaseActivity activity;
    /**
     * 2 dp in pixels, computed here but not read in convert.
     */
    private int gap2;

    //第一行距离上方的距离
    private int firstRowGap;

    //第2-n行距离上方的距离
    private int rowGap;

    /**
     * 8 dp and 4 dp in pixels, computed in the constructor like gap2.
     */
    private int gap8;

    private int gap4;

    public MementoAdapter(BaseActivity activity) {
        super(R.layout.layout_keep_sake_item, null);
        this.activity = activity;

        gap2 = ScreenUtil.dpToPx(
                BaseApplication.getInstance().getApplicationContext(), 2);
        firstRowGap = ScreenUtil.dpToPx(
                BaseApplication.getInstance().getApplicationContext(), 11);
        rowGap = ScreenUtil.dpToPx(
                BaseApplication.getInstance().getApplicationContext(), 16);
        gap8 = ScreenUtil.dpToPx(
                BaseApplication.getInstance().getApplicationContext(), 8);
        gap4 = ScreenUtil.dpToPx(
                BaseApplication.getInstance().getApplicationContext(), 4);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MementoModel.Memento item) {

        try {
            ImageView ivIcon = helper.getView(R.id.iv_img);
            // Loads the image through the activity, passing -1 as the placeholder argument.
            activity.loadImage(item.getImg_url(), -1, ivIcon);

            helper.setText(R.id.tv_name, item.getMemento_name());

            // The cast assumes the cell's parent is a LinearLayout; a different parent throws and
            // is logged below.
            RelativeLayout llContent = helper.getView(R.id.ll_content);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llContent.getLayoutParams();
            // Positions 0, 1 and 2 are treated as the first row and get an 11 dp top margin; every
            // later position gets 16 dp, e.g. position 3 gets rowGap.
            if (helper.getLayoutPosition() == 0 || helper.getLayoutPosition() == 1 ||
                    helper.getLayoutPosition() == 2){
                lp.setMargins(0, firstRowGap, 0, 0);
            } else {
                lp.setMargins(0, rowGap, 0, 0);
            }
            llContent.setLayoutParams(lp);
        }catch (Exception e){
            LogUtils.logInfo("InvitePlayersAwardAdapter", e.toString());
        }
    }

    @Override
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        super.setOnItemChildClickListener(listener);
    }
}
