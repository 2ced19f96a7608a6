/*
 * Binds message entries to ListView rows that reuse views through a tagged ViewHolder. getView
 * sets the avatar from the sender's avatar id, the nickname, the description, a type icon, a
 * background and a frame. It also attaches a click handler that posts the tapped message on the
 * default EventBus. Plain-text descriptions are wrapped in a task posted to the text view, and the
 * holder keeps that task so a rebind can cancel it before it overwrites newer text. setMessages
 * replaces the list and redraws.
 */
package com.obrivex.fight.englishfight.adapters;

import android.content.Context;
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
import com.obrivex.fight.englishfight.model.MsgListModel;
import com.obrivex.fight.englishfight.ui.activity.MessageActivity;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.obrivex.fight.englishfight.util.TextFormatter;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {

	private List<MsgListModel.MsgModel> messages;
	private BaseActivity activity;
	private int itemSpacing;

	/**
	 * The context is cast to BaseActivity, so a context of any other kind throws here.
	 */
	public MessageListAdapter(Context context, List<MsgListModel.MsgModel> messages) {
		this.messages = messages;
		this.activity = (BaseActivity) context;
		itemSpacing = ScreenUtil.dpToPx(context, 10);
	}

	/**
	 * Replaces the list reference and triggers a full rebind; a null list gives a count of 0.
	 */
	public void setMessages(List<MsgListModel.MsgModel> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (messages != null) {
			return messages.size();
		}
		return 0;
	}

	/**
	 * Unlike getCount, this does not guard against a null list.
	 */
	@Override public Object getItem(int position) {
		return messages.get(position);
	}

	@Override public long getItemId(int position) {
		return position;
	}

	@Override public View getView(final int i, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(this.activity).inflate(R.layout.msg_list_item, parent, false);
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

		final MsgListModel.MsgModel model = this.messages.get(i);

		// Avatar ids 1000, 1001 and 1002 map to bundled avatars; any other id loads the avatar URL
		// with the default header as placeholder.
		switch (model.avatar_id) {
			case 1000:
				holder.avatar.setImageResource(R.mipmap.default_official_avatar);
				break;
			case 1001:
				holder.avatar.setImageResource(R.mipmap.default_missile_avatar);
				break;
			case 1002:
				holder.avatar.setImageResource(R.mipmap.default_tkteacher_avatar);
				break;
			default:
				ImageLoader.with(this.activity).load(model.avatar_url)
						.placeholder(R.mipmap.header_default)
						.into(holder.avatar);
				break;
		}

		holder.nameText.setText(model.nick_name);

		final String desc = model.brief_desc;
		// Cancels the wrap task queued by this row's previous bind, so it cannot replace this
		// message's text with an older one.
		holder.descText.removeCallbacks(holder.descTask);
		// Descriptions with font or img tags have their img tags removed and the rest rendered as
		// HTML right away.
		if(desc.contains("<font") || desc.contains("<img") || desc.contains("< img")){
			holder.descText.setText(Html.fromHtml(TextFormatter.removeImgTags(desc)));
		} else {
			// formatting needs the laid-out width of the text view
			holder.descTask = new Runnable() {
				@Override public void run() {
					holder.descText.setText(desc);
					holder.descText.setText(TextFormatter.wrapTextToWidth(holder.descText));
				}
			};
			holder.descText.post(holder.descTask);
		}

		// Types 2 and 3 show the friend icon, 4 and 5 the card icon; any other type hides the
		// icon.
		switch (model.type){
			case 2:
			case 3:
				holder.typeIcon.setImageResource(R.mipmap.icon_friend);
				holder.typeIcon.setVisibility(View.VISIBLE);
				break;
			case 4:
			case 5:
				holder.typeIcon.setImageResource(R.mipmap.icon_menu_card);
				holder.typeIcon.setVisibility(View.VISIBLE);
				break;
			default: holder.typeIcon.setVisibility(View.GONE);
		}

		if (model.dress_bgs != null) {
			activity.loadImage(model.dress_bgs.getMsg_bg(),
					R.mipmap.friend_moment, holder.contentImage);
		} else {
			holder.contentImage.setImageResource(R.mipmap.friend_moment);
		}
		holder.vipFrame.setVisibility(View.VISIBLE);
		activity.loadImage(model.frame_url, -1, holder.vipFrame);
		// Each bind attaches a new listener that captures this position.
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				//快速点击
				if (CommonUtil.isDoubleClick()) {
					return;
				}
				// The captured position is checked against the current list, because setMessages
				// may have installed a shorter list; e.g. position 5 with 3 messages shows the
				// toast asking the user to re-enter the page.
				if (messages.size() > i) {
					// The tapped message is posted on the default EventBus for subscribers to
					// handle.
					org.greenrobot.eventbus.EventBus.getDefault().post(new MessageActivity.MsgClickEvent(messages.get(i)));
				} else {
					CommonUtil.showToast("当前数据有误，请退出当前页，" +
							"重新进入获取最新数据");
				}
			}
		});
		FrameLayout.LayoutParams lp =
				(FrameLayout.LayoutParams) holder.contentImage.getLayoutParams();
		// Only the last row gets the 10 dp bottom margin, and other rows reset it to 0, because
		// recycled rows keep their old margin.
		if (i + 1 == getCount()) {//最后一项
			lp.bottomMargin = itemSpacing;
		} else {
			lp.bottomMargin = 0;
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
		/**
		 * Pending description-wrap task for this row, kept so the next bind can remove it.
		 */
		Runnable descTask;
	}
}
