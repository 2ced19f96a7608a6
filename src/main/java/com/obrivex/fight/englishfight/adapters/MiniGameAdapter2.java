/*
 * Shows mini-game images as equal squares of a side length given at construction. Each image can
 * be rotated by the item's degree, and it comes either from a bundled resource or from a local
 * file loaded through ImageLoader.
 */
package com.obrivex.fight.englishfight.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrivex.fight.englishfight.ImageLoader;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.MiniGameModel;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;

public class MiniGameAdapter2 extends BaseQuickAdapter<MiniGameModel, BaseViewHolder> {

    private Context context;

    private int size;

    public MiniGameAdapter2(Context context, int size) {
        super(R.layout.layout_mini_game_item, null);
        this.size = size;
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MiniGameModel item) {
        try {
            ImageView imageView = holder.getView(R.id.iv_img);
            // A non-zero resource id takes priority; only an id of 0 loads the image from the
            // item's local file path.
            if (item.getResId() != 0) {
                imageView.setImageResource(item.getResId());
            } else {
                File file = new File(item.getLocalPath());
                ImageLoader.with(context).load(file).into(imageView);
            }

            // Puts the pivot at the square's centre so the rotation turns the image in place.
            // Integer division drops the half pixel for odd sizes, e.g. 101 gives 50.
            imageView.setPivotX(size / 2);
            imageView.setPivotY(size / 2);
            imageView.setRotation(item.getDegree());
            // The image's parent must be a RelativeLayout for this cast; width and height are both
            // forced to size.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            imageView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            // Binding errors are logged and swallowed so one bad item doesn't stop the list.
            LogUtils.logInfo("InvitePlayersAwardAdapter", e.toString());
        }
    }

    @Override
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        super.setOnItemChildClickListener(listener);
    }

}
