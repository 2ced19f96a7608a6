/*
 * Shows a list of card items as card tiles, each with a minus button, in an AdapterView. For each
 * row it looks up the card's config by card_id through CardConfigLoader. It then picks frame and
 * background resources from CardItemStore by card type and owned count, loads the icon through
 * PicLoader, and sets the name. Tapping minus posts a CardChangeEvent on the default EventBus for
 * the host to handle. The caller's list object is kept as is, so the caller's edits show after the
 * adapter is told to refresh.
 */
package com.obrivex.fight.englishfight.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.CardConfigLoader;
import com.obrivex.fight.englishfight.data2.CardItemStore;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.model.CardConfigModel;
import com.obrivex.fight.englishfight.model.CardItem;
import com.obrivex.fight.englishfight.ui.activity.CardDealAddedActivity;
import com.obrivex.fight.englishfight.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class DealCardAdapter extends BaseAdapter {

    private Context context;
    private List<CardItem> cardItems;
    /**
     * 10dp in pixels, computed once in the constructor and applied only as the bottom margin of
     * the last row.
     */
    private int itemBottomMargin;


    public DealCardAdapter(Context context, List<CardItem> cardItems) {
        this.context = context;
        this.itemBottomMargin = ScreenUtil.dpToPx(context, 10);
        this.cardItems = cardItems;
    }

    @Override
    public int getCount() {
        return cardItems.size();
    }

    @Override
    public Object getItem(int position) {
        return cardItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids follow positions rather than items.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Holder pattern: a new row is inflated and its child views are cached in a holder stored
        // as the view's tag, and recycled rows read the holder back from the tag.
        DealCardViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.card_common_list_item, parent, false);
            holder = new DealCardViewHolder();
            holder.minusButton = (ImageButton) convertView.findViewById(R.id.card_minus_ib);
            holder.cardRect = (FrameLayout) convertView.findViewById(R.id.card_rect);
            holder.frameView = (ImageView) convertView.findViewById(R.id.iv_card_frame);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_card_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_card_name);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_card_count);
            holder.contentLayout = (FrameLayout) convertView.findViewById(R.id.fl_content);
            convertView.setTag(holder);
        } else {
            holder = (DealCardViewHolder) convertView.getTag();
        }
        CardItem item = cardItems.get(position);
        // When no config exists for card_id, the frame, background, icon and name are not touched,
        // so a recycled row keeps the previous card's look.
        CardConfigModel model = CardConfigLoader.getInstance().getCard(item.card_id);
        if (model != null) {
            // images[0] is used as the frame image and images[1] as the card rectangle's
            // background.
            int[] images = CardItemStore.getCardBackgroundRes(model.getType(),(item == null ? 0 : item.card_num));
            holder.frameView.setImageResource(images[0]);
            holder.cardRect.setBackgroundResource(images[1]);
            PicLoader.loadCardIcon(context, model.getId(), holder.iconView);
            holder.nameView.setText(model.getName());
        }

        // In this list the count label is always hidden and the minus button is always shown,
        // whatever the recycled view had.
        holder.countView.setVisibility(View.INVISIBLE);

        holder.minusButton.setVisibility(View.VISIBLE);
        // Each bind replaces the listener. It reads cardItems at click time, so it sends whatever
        // item sits at this position when tapped.
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the item with the fixed values 2 and 1.
                EventBus.getDefault().post(new CardDealAddedActivity.CardChangeEvent(cardItems.get(position), 2, 1));
            }
        });

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.contentLayout.getLayoutParams();
        // Example: with 5 items only position 4 passes 4 + 1 == 5. Other rows reset to 0 because a
        // recycled view may have been the last row.
        if ((position + 1) == getCount()) {
            params.bottomMargin = itemBottomMargin;
        } else {
            params.bottomMargin = 0;
        }
        holder.contentLayout.setLayoutParams(params);

        return convertView;
    }

    public static class DealCardViewHolder {
        ImageButton minusButton;
        FrameLayout cardRect;
        ImageView frameView;
        ImageView iconView;
        TextView nameView;
        TextView countView;
        FrameLayout contentLayout;
    }
}
