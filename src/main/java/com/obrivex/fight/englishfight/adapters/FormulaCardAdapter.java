/*
 * Lists the cards that one formula needs, with the player's ownership state for each. The
 * constructor resolves the formula by id through CardFormulaConfigLoader and maps each need_cards
 * id to its card config, dropping ids that have no config. getView then looks up the player's
 * CardItem in CardItemStore on every bind to choose frame and background by type and owned count,
 * and shows either the lock button or an owned-count label. The set of cards is fixed at
 * construction, while ownership data is re-read on each bind.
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
import com.obrivex.fight.englishfight.data2.CardFormulaConfigLoader;
import com.obrivex.fight.englishfight.data2.CardItemStore;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.model.CardConfigModel;
import com.obrivex.fight.englishfight.model.CardFormulaModule;
import com.obrivex.fight.englishfight.model.CardItem;

import java.util.ArrayList;
import java.util.List;

public class FormulaCardAdapter extends BaseAdapter {

    private Context context;
    /**
     * Filled only in the constructor, in need_cards order; an id listed twice in need_cards
     * appears twice here.
     */
    private List<CardConfigModel> cards = new ArrayList<>();
    private int formulaId;

    public FormulaCardAdapter(Context context, int formulaId) {
        this.context = context;
        this.formulaId = formulaId;

        CardFormulaModule module = CardFormulaConfigLoader.getInstance().getFormulaById(this.formulaId);
        cards.clear();
        // An unknown formula id leaves the list empty, so the adapter shows no rows.
        if (module != null) {
            List<Integer> ids = module.getNeed_cards();
            for (Integer id : ids) {
                CardConfigModel model = CardConfigLoader.getInstance().getCard(id.intValue());
                if (model != null) {
                    cards.add(model);
                }
            }
        }
    }

    @Override
    public int getCount() {
        if (cards != null) {
            return cards.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null instead of an exception.
        if (cards.size() > position) {
            return cards.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FormulaCardViewHolder holder = null;
        if (convertView == null) {
            // This holder does not cache the minus button or content layout, so those views stay
            // as the layout inflates them.
            convertView = LayoutInflater.from(context).inflate(R.layout.card_common_list_item, parent, false);
            holder = new FormulaCardViewHolder();
            holder.frameView = (ImageView) convertView.findViewById(R.id.iv_card_frame);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_card_icon);
            holder.cardRect = (FrameLayout) convertView.findViewById(R.id.card_rect);
            holder.lockButton = (ImageButton) convertView.findViewById(R.id.card_lock_ib);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_card_name);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_card_count);
            convertView.setTag(holder);
        } else {
            holder = (FormulaCardViewHolder) convertView.getTag();
        }
        CardConfigModel cardConfigModel = null;
        if (position >= 0 && position < cards.size()) {
            cardConfigModel = cards.get(position);
        }
        // With no card at this position the view is returned unchanged, so a recycled row keeps
        // its old content.
        if (cardConfigModel == null) {
            return convertView;
        }
        // A null item means the player owns none of this card; owned count 0 is then used to pick
        // the images.
        CardItem item = CardItemStore.getInstance().getItem(cardConfigModel.getId());
        int[] images = CardItemStore.getCardBackgroundRes(cardConfigModel.getType(), (item == null ? 0 : item.card_num));

        holder.frameView.setImageResource(images[0]);
        PicLoader.loadCardIcon(context, cardConfigModel.getId(), holder.iconView);
        holder.cardRect.setBackgroundResource(images[1]);
        // The lock shows only when the owned count equals lock_num and is above zero. Example:
        // card_num 3, lock_num 3 shows the lock and hides the count. Example: card_num 3, lock_num
        // 1 hides the lock and shows the fixed prefix followed by 3. Example: card_num 0, lock_num
        // 0 takes the else branch.
        if (item != null && item.card_num == item.lock_num && item.card_num > 0) {
            holder.lockButton.setVisibility(View.VISIBLE);
            if (holder.countView != null && item != null) {
                holder.countView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.lockButton.setVisibility(View.INVISIBLE);
            // With a null item the count label's visibility and text are left untouched, so a
            // recycled row can keep its earlier state.
            if (holder.countView != null && item != null) {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText("拥有:" + item.card_num);
            }
        }
        if (holder.nameView != null) {
            holder.nameView.setText(cardConfigModel.getName());
        }
        return convertView;
    }

    public static class FormulaCardViewHolder {
        ImageView frameView;
        ImageView iconView;
        FrameLayout cardRect;
        ImageButton lockButton;
        TextView nameView;
        TextView countView;
    }
}
