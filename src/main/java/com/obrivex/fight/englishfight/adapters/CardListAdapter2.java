/*
 * Lists the player's cards in a RecyclerView. Each row looks up the card's config by card_id in
 * the shared CardConfigLoader, then sets the frame and background from CardItemStore, the icon
 * through PicLoader, and the name. A row is shown as locked when all owned copies are locked.
 * Otherwise the row shows the owned count and an add button. In select mode the add button opens a
 * SelectCountDialog and posts a MultiCardEvent with the chosen count; otherwise a tap posts a
 * SingleCardEvent at once. Both events go on the default EventBus.
 */
package com.obrivex.fight.englishfight.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.obrivex.fight.englishfight.ui.activity.MyCardDealActivity;
import com.obrivex.fight.englishfight.ui.fragment.SelectCountDialog;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CardListAdapter2 extends RecyclerView.Adapter {

    private Context context;
    private List<CardItem> cards;
    /**
     * Bottom margin in pixels that only the last row receives; the constructor sets it to 10dp, so
     * the initial 0 never reaches a row.
     */
    private int itemSpacing = 0;
    /**
     * Fixed at construction and passed to every bind; true makes the add button open a count
     * dialog instead of posting a single-card event immediately.
     */
    private boolean selectMode;

    public CardListAdapter2(Context context, List<CardItem> models, boolean selcectMode) {
        this.context = context;
        this.cards = models;
        this.selectMode = selcectMode;

        this.itemSpacing = ScreenUtil.dpToPx(context, 10);
    }

    @NonNull
    public CardViewHolder createCardViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_common_list_item, parent, false);
        CardViewHolder vh = new CardViewHolder(view);
        return vh;
    }

    /**
     * Tags the row view with its adapter position before binding, so code holding only the view
     * can read the position back.
     */
    public void bindViewHolder(@NonNull CardViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.bind(position, selectMode);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createCardViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((CardViewHolder) viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Keeps the given list reference without copying it and redraws every row, so later changes to
     * that list appear at the next bind.
     */
    public void setCards(List<CardItem> models1) {
        this.cards = models1;
        notifyDataSetChanged();
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        ImageButton addButton;
        FrameLayout cardRect;
        ImageView frameImage;
        ImageButton lockButton;
        ImageView iconImage;
        TextView nameText;
        TextView countText;
        FrameLayout contentLayout;

        public CardViewHolder(View itemView) {
            super(itemView);
            addButton = (ImageButton) itemView.findViewById(R.id.card_add_ib);
            cardRect = (FrameLayout) itemView.findViewById(R.id.card_rect);
            frameImage = (ImageView) itemView.findViewById(R.id.iv_card_frame);
            lockButton = (ImageButton) itemView.findViewById(R.id.card_lock_ib);
            iconImage = (ImageView) itemView.findViewById(R.id.iv_card_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_card_name);
            countText = (TextView) itemView.findViewById(R.id.tv_card_count);
            contentLayout = (FrameLayout) itemView.findViewById(R.id.fl_content);
        }

        public void bind(int position, boolean selecMode) {
            // When card_id has no config, the frame, icon, name and visibility updates below are
            // skipped, but the click and margin setup still run.
            CardItem model = cards.get(position);

            CardConfigModel config = CardConfigLoader.getInstance().getCard(model.card_id);
            if (config != null) {
                // CardItemStore returns two resource ids chosen from the card type and the owned
                // count: index 0 goes to the frame image and index 1 to the card rectangle's
                // background.
                int[] res = CardItemStore.getCardBackgroundRes(config.getType(), model == null ? 0 : model.card_num);
                frameImage.setImageResource(res[0]);
                cardRect.setBackgroundResource(res[1]);
                PicLoader.loadCardIcon(context, config.getId(), iconImage);
                nameText.setText(config.getName());

                // Locked only when every owned copy is locked, e.g. card_num 3 and lock_num 3. The
                // count and add button are then hidden, and the lock button toasts that cards in
                // exchange can't be selected. card_num 3 with lock_num 1 takes the else branch.
                if (model.card_num == model.lock_num && model.lock_num > 0) {
                    countText.setVisibility(View.INVISIBLE);
                    lockButton.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.INVISIBLE);
                    lockButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtil.showToast("不能选择交换中的卡片");
                        }
                    });
                } else {
                    countText.setVisibility(View.VISIBLE);
                    // Shows the owned count after a prefix meaning "Owned:".
                    countText.setText("拥有:" + model.card_num);
                    lockButton.setVisibility(View.INVISIBLE);
                    addButton.setVisibility(View.VISIBLE);
                }
            }

            // The add button's listener is replaced on every bind, so a recycled holder never
            // keeps its previous row's listener.
            if (selecMode) {
                addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectCountDialog dialog = new SelectCountDialog();
                        // Free copies are card_num minus lock_num. With 5 owned and 2 locked, the
                        // call gets 1, 0 and 3; with none free, the first argument drops to 0.
                        dialog.setCountRange(
                                (model.card_num - model.lock_num) > 0 ? 1 : 0,
                                0, model.card_num - model.lock_num, new SelectCountDialog.OnCountConfirmListener() {
                                    @Override
                                    public void onCountConfirmed(int count) {
                                        // Posts the card at the captured position together with
                                        // the confirmed count for MyCardDealActivity subscribers.
                                        EventBus.getDefault().post(new MyCardDealActivity.MultiCardEvent(cards.get(position), count));
                                    }
                                });
                        // Casts the adapter's context to FragmentActivity to reach its fragment
                        // manager, so select mode requires the adapter to be built with such an
                        // activity.
                        dialog.show(((android.support.v4.app.FragmentActivity) context).getSupportFragmentManager(), "");
                    }
                });
            } else {
                addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Outside select mode, a single tap posts the card without asking for a
                        // count.
                        EventBus.getDefault().post(new MyCardDealActivity.SingleCardEvent(cards.get(position)));
                    }
                });
            }

            FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            // Only the final position gets itemSpacing at the bottom; all other rows are reset to
            // 0 because holders move between positions.
            if ((position + 1) == getItemCount()) {
                layoutParams.bottomMargin = itemSpacing;
            } else {
                layoutParams.bottomMargin = 0;
            }
            contentLayout.setLayoutParams(layoutParams);
        }
    }
}
