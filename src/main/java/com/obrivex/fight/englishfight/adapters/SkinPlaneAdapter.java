/*
 * Binds skin or plane entries, each showing an image and a name. The image is loaded from the
 * item's URL through the owning activity's loadImage, with the personal_center_bg_3 resource
 * passed along. Exceptions during a bind are caught and logged, so one bad item does not stop the
 * list.
 */
package com.obrivex.fight.englishfight.adapters;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.model.DressOrPlaneDataModel;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SkinPlaneAdapter extends BaseQuickAdapter<DressOrPlaneDataModel, BaseViewHolder> {

    /**
     * Kept for its loadImage method, called on every bind.
     */
    private BaseActivity activity;

    public SkinPlaneAdapter(BaseActivity activity) {
        super(R.layout.layout_tk_skin_or_plane, null);
        this.activity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DressOrPlaneDataModel item) {
        try {
            activity.loadImage(item.getUrl(),R.mipmap.personal_center_bg_3,(ImageView)helper.getView(R.id.iv));
            helper.setText(R.id.tv_name,item.getName());
        }catch (Exception e){
            LogUtils.logInfo("InvitePlayersAwardAdapter",e.toString());
        }
    }
    /**
     * Only delegates to the superclass.
     */
    @Override
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener holder) {
        super.setOnItemChildClickListener(holder);
    }
}
