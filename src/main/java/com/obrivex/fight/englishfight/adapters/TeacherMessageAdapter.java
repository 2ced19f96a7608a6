/*
 * Feeds a ListView of chat-style messages from a list of TKMessageModel. Each row is inflated once
 * from tkmessage_list_item, and its four TextViews are cached in a ViewHolder stored as the row's
 * tag and reused when the row is recycled. getView shows the right-hand name and content for side
 * 0 and the left-hand pair for any other side. It then fills whichever content view is visible
 * with plain text, or, when the message carries font or img markup, with HTML whose image tags are
 * removed. setMessages swaps the whole list and triggers a redraw.
 */
package com.obrivex.fight.englishfight.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.TKMessageModel;
import com.obrivex.fight.englishfight.util.TextFormatter;

import java.util.List;

public class TeacherMessageAdapter extends BaseAdapter {

    private Context context;
    private List<TKMessageModel> messages;

    /**
     * Replaces the backing list reference and calls notifyDataSetChanged so the attached list
     * redraws. The list must not be null, since getCount reads its size.
     */
    public void setMessages(List<TKMessageModel> messages) {
        this.messages = messages;
        this.notifyDataSetChanged();
    }

    public TeacherMessageAdapter(Context context, List<TKMessageModel> messages) {
        this.context = context;
        this.messages = messages;
    }


    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tkmessage_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.leftContent = (TextView) convertView.findViewById(R.id.msg_left_content);
            holder.rightContent =  (TextView) convertView.findViewById(R.id.msg_right_content);
            holder.leftName = (TextView) convertView.findViewById(R.id.msg_name_tv_left);
            holder.rightName = (TextView) convertView.findViewById(R.id.msg_name_tv_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TKMessageModel model = messages.get(i);
        // Each branch sets all four visibilities and the content color because a recycled row may
        // still carry the other side's state. Side 0 gets the fixed label; every other side gets
        // the model's nick name.
        if (model.getSide() == 0) {
            //右边添加
            holder.leftContent.setVisibility(View.GONE);
            holder.rightName.setVisibility(View.VISIBLE);
            holder.rightContent.setVisibility(View.VISIBLE);
            holder.leftName.setVisibility(View.GONE);
            holder.rightName.setText("我");
            holder.rightContent.setTextColor(0xffffcb5a);
        } else {
            //左边添加
            holder.rightContent.setVisibility(View.GONE);
            holder.rightName.setVisibility(View.GONE);
            holder.leftContent.setVisibility(View.VISIBLE);
            holder.leftName.setVisibility(View.VISIBLE);
            holder.leftName.setText(model.getNick_name());
            holder.leftContent.setTextColor(0xff8bc9ea);
        }
        String msg = model.getContent();
        // Only one content view is visible after the branch above, so exactly one of these two
        // blocks sets text. A message such as "<font ...>hi</font>" goes through
        // TextFormatter.removeImgTags and then Html.fromHtml; one without these markers is set as
        // plain text.
        if (holder.leftContent.getVisibility() == View.VISIBLE) {
            if (msg.contains("<font") || msg.contains("<img") || msg.contains("< img")) {
                holder.leftContent.setText(Html.fromHtml(TextFormatter.removeImgTags(msg)));
            } else {
                holder.leftContent.setText(msg);
            }
        }
        if (holder.rightContent.getVisibility() == View.VISIBLE) {
            if (msg.contains("<font") || msg.contains("<img") || msg.contains("< img")) {
                holder.rightContent.setText(Html.fromHtml(TextFormatter.removeImgTags(msg)));
            } else {
                holder.rightContent.setText(msg);
            }
        }
        return convertView;
    }


    /**
     * Holds a row's looked-up views so findViewById runs only when the row is first inflated.
     */
    public static class ViewHolder {
        TextView leftName, rightName;
        TextView leftContent, rightContent;
    }

}
