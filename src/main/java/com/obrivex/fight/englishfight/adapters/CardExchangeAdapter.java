/*
 * Shows owned cards in a list for exchange. getView inflates card_common_list_item once per
 * recycled row, caches its child views in an ExchangeViewHolder kept as the row's tag, and fills
 * them from the CardItem at that position plus the config looked up by its card id. Cards whose
 * config type is 0 show a deal button, and tapping it posts an
 * ExchangeCardActivity.ExchangeIdEvent on the default EventBus. The list passed in is used as
 * given and is never changed here.
 */
package com.obrivex.fight.englishfight.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.CardConfigLoader;
import com.obrivex.fight.englishfight.data2.CardItemStore;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.model.CardConfigModel;
import com.obrivex.fight.englishfight.model.CardItem;
import com.obrivex.fight.englishfight.ui.activity.ExchangeCardActivity;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CardExchangeAdapter extends BaseAdapter {

    /**
     * The owner's list is used directly: getCount and getView read it on every call.
     */
    private List<CardItem> items;

    private Context context;

    /**
     * Extra bottom margin for the last row only: 10 dp, converted to pixels in the constructor.
     */
    private int itemMargin = 0;

    public static class ExchangeViewHolder {
        ImageView frameView;
        ImageView iconView;
        FrameLayout rectLayout;
        TextView nameView;
        TextView countView;
        FrameLayout contentLayout;
        Button dealButton;
    }

    public CardExchangeAdapter(Context context, List<CardItem> items) {
        // Only the application context is kept, so the adapter holds no reference to the activity.
        // It is still used to inflate rows and load icons.
        this.context = context.getApplicationContext();
        this.items = items;
        this.itemMargin = ScreenUtil.dpToPx(this.context, 10);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExchangeViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.card_common_list_item, parent, false);
            holder = new ExchangeViewHolder();
            holder.dealButton = convertView.findViewById(R.id.card_deal_btn);
            holder.rectLayout = convertView.findViewById(R.id.card_rect);
            holder.frameView = convertView.findViewById(R.id.iv_card_frame);
            holder.iconView = convertView.findViewById(R.id.iv_card_icon);
            holder.nameView = convertView.findViewById(R.id.tv_card_name);
            holder.countView = convertView.findViewById(R.id.tv_card_count);
            holder.contentLayout = convertView.findViewById(R.id.fl_content);
            convertView.setTag(holder);
        } else {
            holder = (ExchangeViewHolder) convertView.getTag();
        }
        final CardItem item = items.get(position);

        // If the card id has no config, the frame, icon, name and button visibility keep whatever
        // the recycled row last showed. Only the count text below is refreshed.
        CardConfigModel cardModel = CardConfigLoader.getInstance().getCard(item.card_id);
        if (cardModel != null) {
            // Index 0 of the returned array is the frame image and index 1 is the name-rectangle
            // background, chosen from the card type and the owned count.
            int[] cardBackgroundRes = CardItemStore.getCardBackgroundRes(cardModel.getType(),
                    item==null?0:item.card_num);
            holder.frameView.setImageResource(cardBackgroundRes[0]);
            holder.rectLayout.setBackgroundResource(cardBackgroundRes[1]);

            PicLoader.loadCardIcon(context, cardModel.getId(), holder.iconView);

            holder.nameView.setText(cardModel.getName());

            // Only type 0 cards can be exchanged. INVISIBLE keeps the button's space, so the row
            // layout does not shift.
            if (cardModel.getType() > 0) {
                holder.dealButton.setVisibility(View.INVISIBLE);
            } else {
                holder.dealButton.setVisibility(View.VISIBLE);
            }
        }
        holder.countView.setText("X" + item.card_num);

        // A new listener is attached on every bind, so the posted id is the card now shown in this
        // recycled row. isDoubleClick drops rapid repeat taps.
        holder.dealButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isDoubleClick()) {
                    return;
                }
                EventBus.getDefault().post(new ExchangeCardActivity.ExchangeIdEvent(item.card_id));
            }
        });

        FrameLayout.LayoutParams contentLp = (FrameLayout.LayoutParams) holder.contentLayout.getLayoutParams();
        // Other rows must have the margin reset to 0. Otherwise a recycled former last row would
        // keep the gap in the middle of the list.
        if (position + 1 == getCount()) {
            contentLp.bottomMargin = itemMargin;
        } else {
            contentLp.bottomMargin = 0;
        }
        holder.contentLayout.setLayoutParams(contentLp);
        return convertView;
    }
}
