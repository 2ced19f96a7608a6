/*
 * Backs a ListView of secret messages. Each row shows text over an image loaded from the message's
 * special URL through ImageLoader. There are two row sizes: super-VIP messages are taller and sit
 * flush at the top, while other messages are shorter with a small top gap. Taps on a row's image
 * go to the OnMessageClickListener passed to the constructor.
 */
package com.obrivex.fight.englishfight.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.SecretMessageItem;
import com.obrivex.fight.englishfight.util.ScreenUtil;

import java.util.List;

public class SecretMessageAdapter extends BaseAdapter {

    private Context context;
    private List<SecretMessageItem> messages;
    /**
     * Optional callback; when it is null, taps on images do nothing.
     */
    private OnMessageClickListener listener;
    private int itemHeight;
    private int vipItemHeight;
    private int horizontalMargin;
    private int verticalMargin;
    /**
     * Extra bottom margin for the final row only. All dp sizes are converted to pixels once in the
     * constructor.
     */
    private int lastBottomMargin = 0;

    public SecretMessageAdapter(Context context, List<SecretMessageItem> messages, OnMessageClickListener listener) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
        this.vipItemHeight = ScreenUtil.dpToPx(context, 62);
        this.itemHeight = ScreenUtil.dpToPx(context, 52);
        this.horizontalMargin = ScreenUtil.dpToPx(context, 6);
        this.verticalMargin = ScreenUtil.dpToPx(context, 3);
        this.lastBottomMargin = ScreenUtil.dpToPx(context, 10);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        MessageViewHolder vh;
        // Inflates and caches the child views only for a new row; a recycled row provides its
        // holder through the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_secret_missile, viewGroup, false);
            vh = new MessageViewHolder();
            vh.contentText = (TextView) convertView.findViewById(R.id.tv_message);
            vh.iconImage = (ImageView) convertView.findViewById(R.id.iv_message);
            vh.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            vh.vipTipsText = (TextView) convertView.findViewById(R.id.tv_super_vip_tips);
            convertView.setTag(vh);
        } else {
            vh = (MessageViewHolder) convertView.getTag();
        }
        final SecretMessageItem message = this.messages.get(position);
        // A null entry returns the row as inflated or recycled, without setting its text, listener
        // or layout.
        if (message == null) {
            return convertView;
        }
        vh.contentText.setText(message.getContent());
        // The listener is replaced on each bind and passes the bound message's id and content to
        // the callback.
        vh.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMessageClick(message.getId(), message.getContent());
                }
            }
        });
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vh.contentLayout.getLayoutParams();
        // A super_vip value of 1 selects the 62dp row with no top margin and the VIP placeholder.
        // Any other value uses the 52dp row with a 3dp top margin and the plain placeholder. Both
        // branches hide the tips text.
        if (message.getSuper_vip() == 1) {
            vh.vipTipsText.setVisibility(View.GONE);
            layoutParams.height = vipItemHeight;
            if ((position + 1) == getCount()) {
                // Each branch sets all four margins, so a recycled row never keeps a margin from
                // its previous position or type; only the last position gets the 10dp bottom
                // margin.
                layoutParams.setMargins(horizontalMargin, 0, horizontalMargin, lastBottomMargin);
            } else {
                layoutParams.setMargins(horizontalMargin, 0, horizontalMargin, 0);
            }
            vh.contentLayout.setLayoutParams(layoutParams);

            // Shows the placeholder until the image from the special URL has loaded into the icon
            // view.
            com.obrivex.fight.englishfight.ImageLoader.with(convertView.getContext()).load(message.getSpecialUrl()).placeholder(R.mipmap.super_vip_bg_message).into(vh.iconImage);
        } else {
            vh.vipTipsText.setVisibility(View.GONE);
            layoutParams.height = itemHeight;
            if ((position + 1) == getCount()) {
                layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, lastBottomMargin);
            } else {
                layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, 0);
            }
            vh.contentLayout.setLayoutParams(layoutParams);

            com.obrivex.fight.englishfight.ImageLoader.with(convertView.getContext()).load(message.getSpecialUrl()).placeholder(R.mipmap.bg_message).into(vh.iconImage);
        }

        return convertView;
    }

    public interface OnMessageClickListener {
        /**
         * Receives the id and content of the message whose image was tapped.
         */
        void onMessageClick(int id, String content);
    }

    public static class MessageViewHolder {
        TextView contentText;
        ImageView iconImage;
        RelativeLayout contentLayout;
        TextView vipTipsText;
    }
}
