package com.obrivex.fight.englishfight.adapters;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.model.DressOrPlaneDataModel;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;

/**
 * Builds a skin or plane list: an image loaded from the item's URL, plus its name.
 */
public class SkinPlaneAdapter extends a_2<DressOrPlaneDataModel, b_2> {

    private BaseActivity activity;

    public SkinPlaneAdapter(BaseActivity activity) {
        super(R.layout.layout_tk_skin_or_plane, null);
        this.activity = activity;
    }

    @Override
    protected void a(@NonNull b_2 helper, DressOrPlaneDataModel item) {
        try {
            // personal_center_bg_3 is passed to loadImage along with the URL and target view.
            activity.loadImage(item.getUrl(),R.mipmap.personal_center_bg_3,(ImageView)helper.b(R.id.iv));
            helper.a(R.id.tv_name,item.getName());
        }catch (Exception e){
            LogUtils.log("InvitePlayersAwardAdapter",e.toString());
        }
    }
    @Override
    public void a(a_2.a_3 holder) {
        super.a(holder);
    }
}
