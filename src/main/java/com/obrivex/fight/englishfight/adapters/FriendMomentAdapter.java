/*
 * Shows friend moments in a ListView row layout, reusing inflated rows through a tagged
 * ViewHolder. getView binds the avatar, nickname, description, background and frame for one
 * position. Plain-text descriptions are wrapped to the text view's width in a posted task, because
 * the width is only known after layout. A moment object stored as the view's tag lets that task
 * tell whether the row still shows the same moment. setMoments swaps the whole list and asks the
 * list to redraw.
 */
package com.obrivex.fight.englishfight.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivex.fight.englishfight.ImageLoader;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.model.FriendMomentListModel;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.obrivex.fight.englishfight.util.TextFormatter;

import java.util.List;

public class FriendMomentAdapter extends BaseAdapter {

	private List<FriendMomentListModel.FriendMomentModel> moments;
	private BaseActivity activity;
	/**
	 * Pixel value of 10 dp, added as bottom margin only under the last row.
	 */
	private int itemSpacing;

	public FriendMomentAdapter(BaseActivity activity,List<FriendMomentListModel.FriendMomentModel> messages) {
		moments = messages;
		this.activity = activity;
		itemSpacing = ScreenUtil.dpToPx(this.activity,10);
	}

	/**
	 * Replaces the list reference and triggers a full rebind; a null list gives a count of 0.
	 */
	public void setMoments(List<FriendMomentListModel.FriendMomentModel> moments){
		this.moments = moments;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (moments != null){
			return moments.size();
		}
		return 0;
	}

	/**
	 * Unlike getCount, this does not guard against a null list.
	 */
	@Override
	public Object getItem(int position) {
		return moments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		View view;
		// A new row is inflated only when there is no recycled view; the holder keeps the
		// looked-up child views so later binds skip findViewById.
		if (convertView == null){
			view = LayoutInflater.from(this.activity).inflate(R.layout.msg_list_item,parent,false);
			holder = new ViewHolder();
			holder.typeIcon = view.findViewById(R.id.msg_type_iv);
			holder.avatar = view.findViewById(R.id.msg_avatar_iv);
			holder.nameText = view.findViewById(R.id.msg_name_tv);
			holder.descText = view.findViewById(R.id.msg_desc_tv);
			holder.contentImage = view.findViewById(R.id.fl_content);
			holder.vipFrame = view.findViewById(R.id.iv_super_vip_header_kuang);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		final FriendMomentListModel.FriendMomentModel moment = this.moments.get(position);

		// Avatar id 1000 uses the bundled official avatar; any other id loads the URL, showing the
		// default header until it arrives.
		if(moment.getAvatar_id()==1000){
			holder.avatar.setImageResource(R.mipmap.default_official_avatar);
		} else {
			ImageLoader.with(activity).load(this.moments.get(position).getAvatar_url())
					.placeholder(R.mipmap.header_default)
					.into(holder.avatar);
		}
		holder.nameText.setText(moment.getNick_name());
		// Tagging the text view with this moment lets the posted task check that the recycled row
		// was not rebound to another position before it ran.
		holder.descText.setTag(moment);
		// Content containing a font tag is rendered as HTML at once; a null content would throw
		// here.
		if (moment.getContent().contains("<font")){
			holder.descText.setText(Html.fromHtml(moment.getContent()));
		} else {
			// formatting needs the laid-out width of the text view
			holder.descText.post(new Runnable() {
				@Override
				public void run() {
					// Identity comparison: if the row now holds a different moment, this stale
					// task does nothing.
					if (holder.descText.getTag() != moment) {
						return;
					}
					// The formatter reads the text from the view itself, so the raw content is set
					// first and then replaced by the wrapped result.
					holder.descText.setText(moment.getContent());
					holder.descText.setText(TextFormatter.wrapTextToWidth(holder.descText));
				}
			});
		}
		// With no dress data, the default moment background is shown instead of loading one.
		if (moment.getDress_bgs() != null){
			activity.loadImage(moment.getDress_bgs().getMsg_bg(),R.mipmap.friend_moment,holder.contentImage);
		} else {
			holder.contentImage.setImageResource(R.mipmap.friend_moment);
		}
		holder.vipFrame.setVisibility(View.VISIBLE);
		activity.loadImage(moment.getFrame_url(),-1,holder.vipFrame);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.contentImage.getLayoutParams();
		// Only the last row gets the bottom gap; e.g. with 5 moments, position 4 gets itemSpacing
		// and positions 0 to 3 get 0. The reset matters because recycled rows keep their old
		// margin.
		if (position + 1 == getCount()){//最后一项
			lp.bottomMargin =itemSpacing;
		} else {
			lp.bottomMargin=0;
		}
		holder.contentImage.setLayoutParams(lp);
		return view;
	}

	public static class ViewHolder {

		ImageView typeIcon;
		ImageView avatar;
		TextView nameText;
		TextView descText;
		ImageView contentImage;
		ImageView vipFrame;
	}

}
