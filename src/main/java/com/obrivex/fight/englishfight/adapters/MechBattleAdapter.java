/*
 * Binds mech battle slots to rows. A slot with a positive mech id shows the mech's image, name
 * with its enhancement suffix, and an exploration bonus whose number is colored green. Any other
 * slot hides those views and shows a tips image instead. Binding errors are caught and logged.
 */
package com.obrivex.fight.englishfight.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.model.MechBattleInfoModel;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MechBattleAdapter extends BaseQuickAdapter<MechBattleInfoModel, BaseViewHolder> {

	private Context context;

	public MechBattleAdapter(Context context) {
		super(R.layout.layout_mech, null);
		this.context = context;
	}

	@Override protected void convert(@NonNull BaseViewHolder helper, MechBattleInfoModel item) {
		try {
			// A mech id above 0 means the slot holds a mech; 0 or a negative id is treated as an
			// empty slot.
			if (item.getMechId() > 0) {

				helper.setVisible(R.id.iv_mech, true);
				// setGone with false removes the tips image from the layout while the mech views
				// are shown.
				helper.setGone(R.id.iv_tips, false);
				helper.setVisible(R.id.tv_mech_name, true);
				helper.setVisible(R.id.tv_mech_attack, true);

				ImageView mech = helper.getView(R.id.iv_mech);
				PicLoader.loadLevelPic(context, item.getMechId(), mech);

				// A positive mech type is appended as a suffix, e.g. type 2 gives the name
				// followed by "+2".
				if (item.getMechType() > 0) {
					helper.setText(R.id.tv_mech_name, item.getMechName() + "+" + item.getMechType());
				} else {
					helper.setText(R.id.tv_mech_name, item.getMechName());
				}
				// The span covers only the trailing number. E.g. explore 120 gives a 7-character
				// string whose last 3 characters, from index 4 to 7, are colored.
				String explore = "探索值+" + item.getExplore();
				String sss = item.getExplore() + "";
				SpannableString ss = new SpannableString(explore);
				ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApplication.getInstance(), R.color.color_00ff06)),
						explore.length() - sss.length(), explore.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				helper.setText(R.id.tv_mech_attack, ss);
			} else {
				// The empty slot hides the image, name and bonus views and shows the tips image.
				helper.setGone(R.id.iv_mech, false);
				helper.setVisible(R.id.iv_tips, true);
				helper.setGone(R.id.tv_mech_name, false);
				helper.setGone(R.id.tv_mech_attack, false);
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
