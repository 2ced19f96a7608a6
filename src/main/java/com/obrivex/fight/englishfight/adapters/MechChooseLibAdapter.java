/*
 * Binds the mech library grid used when choosing a mech. Each cell shows the mech name with its
 * enhancement level, a lock overlay, a status badge and a selection border. The icon is looked up
 * by id in the MechConfig singleton; ids without a config entry get a lock placeholder image. The
 * border color and width reflect the item's chosen flag, so the selection shown depends on the
 * data the adapter is given. Binding errors are caught and logged.
 */
package com.obrivex.fight.englishfight.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.obrivex.fight.englishfight.ImageLoader;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.data2.MechConfig;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.model.ImgLibModel;
import com.obrivex.fight.englishfight.model.MechConfigModel;
import com.obrivex.fight.englishfight.ui.view.CircleImageView;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MechChooseLibAdapter extends BaseQuickAdapter<ImgLibModel, BaseViewHolder> {

	private Context context;
	// 边框宽度
	private int borderWidth;
	private int itemPadding;
	private int itemMargin;
	private int itemGapLeft;

	private int itemGap;

	public MechChooseLibAdapter(Context context) {
		super(R.layout.layout_mech_choose_lib_item, null);
		this.context = context;
		borderWidth = ScreenUtil.dpToPx(context, 2);
		itemPadding = ScreenUtil.dpToPx(context, 8);
		itemMargin = ScreenUtil.dpToPx(context, 8);
		itemGapLeft = ScreenUtil.dpToPx(context, 8);
		itemGap = ScreenUtil.dpToPx(context, 4);
	}

	@Override protected void convert(@NonNull BaseViewHolder helper, ImgLibModel item) {
		try {
			// An enhancement level above 0 is appended, e.g. level 3 gives "Name+3"; level 0 shows
			// the bare name.
			helper.setText(R.id.tv_name, item.getName()
					+ (item.getEnhance_level() > 0 ? "+" + item.getEnhance_level() : ""));

			// Level 5 gets yellow text and every other level gets white, so a recycled cell never
			// keeps the wrong color.
			if(item.getEnhance_level() == 5){
				helper.setTextColor(R.id.tv_name, ContextCompat.getColor(BaseApplication.getInstance(),R.color.yellowFC));
			}else{
				helper.setTextColor(R.id.tv_name, ContextCompat.getColor(BaseApplication.getInstance(),R.color.white));
			}

			int id = item.getId();

			// Looks up the mech's config by item id; the icon comes from that config rather than
			// from the item.
			MechConfigModel mech = MechConfig.getInstance().get(id);
			CircleImageView imgView = helper.getView(R.id.iv_img);
			if(mech != null){
				PicLoader.loadMechIcon(context, mech, imgView);
				// Show value 1 hides the lock overlay; any other value shows the default mech lock
				// image over the icon.
				if(item.getShow() == 1){
					helper.setGone(R.id.iv_img_lock, false);
				}else{
					helper.setVisible(R.id.iv_img_lock, true);
					helper.setImageResource(R.id.iv_img_lock, R.mipmap.mech_lock_default);
				}
			}else{
				// With no config, the placeholder lock image is shown, and the lock overlay's
				// visibility is left as it was.
				ImageLoader.with(BaseApplication.getInstance()).load(-1).placeholder(R.mipmap.img_lock).into(imgView);
			}

			// The badge is visible only for items in use; setGone with false removes it for
			// others.
			if (!item.isUse()){
				helper.setGone(R.id.tv_mech_fighting, false);
			}else {
				helper.setVisible(R.id.tv_mech_fighting, true);
			}
			// Status 1 labels the badge as exploring and status 2 as assigned; other values leave
			// the text and background as they were.
			if (item.getStatusType()==1){
				helper.setText(R.id.tv_mech_fighting,"探索中");
				helper.setBackgroundRes(R.id.tv_mech_fighting,R.mipmap.mech_fighting);
			}else if(item.getStatusType()==2){
				helper.setText(R.id.tv_mech_fighting,"已指派");
				helper.setBackgroundRes(R.id.tv_mech_fighting,R.mipmap.mech_choosing);
			}


			// The green border of borderWidth marks the chosen item; unchosen items get a
			// zero-width transparent border.
			if (!item.isChoose()) {
				imgView.setBorderWidth(0);
				imgView.setBorderColor(ContextCompat.getColor(
						BaseApplication.getInstance(), R.color.color_translate));
			} else {
				imgView.setBorderWidth(borderWidth);
				imgView.setBorderColor(ContextCompat.getColor(
						BaseApplication.getInstance(), R.color.color_00ff00));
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
