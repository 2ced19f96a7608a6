/*
 * Binds image items into RecyclerView rows laid out three per row, all in one style: a shown item
 * loads its url, any other shows the super_vip_lock image, and an item in use and shown gets a
 * green border. setModels replaces the list and refreshes all rows, and each bind reads it by
 * position. Each holder records its cell's inflated margins so every bind can restore them before
 * adding row spacing. Taps go to an optional ItemClickListener with the position and model.
 */
package com.obrivex.fight.englishfight.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.ImageLoader;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.ImgLibModel;
import com.obrivex.fight.englishfight.ui.view.CircleImageView;
import com.obrivex.fight.englishfight.util.DeviceUtil;
import com.obrivex.fight.englishfight.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ImgLibSuperVipAdapter extends RecyclerView.Adapter {
    /**
     * Read directly by position during binding; empty until setModels, so no rows show before
     * then.
     */
    protected List<ImgLibModel> models = new ArrayList<>();
    private Context context;
    /**
     * Pixel sizes from the constructor: 8 dp above and 4 dp below first-row and last-row items.
     */
    private int itemTopMargin;
    private int itemBottomMargin;
    private int borderWidth;

    public List<ImgLibModel> getModels() {
        return models;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    @NonNull
    public ImgLibSuperVipAdapter.VH inflateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_img_item, parent, false);
        return new ImgLibSuperVipAdapter.VH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rowHolder, int position) {
        bindItem((ImgLibSuperVipAdapter.VH) rowHolder, position);
    }

    public void bindItem(@NonNull ImgLibSuperVipAdapter.VH holder, final int position) {
        // A null name shows as the text "null" through the concatenation.
        holder.tvName.setText(models.get(position).getName() + "");
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.llContent.getLayoutParams();
        // Restoring the inflated margins first keeps a middle-row item from inheriting the spacing
        // its recycled row had at an earlier position.
        layoutParams.setMargins(holder.defaultMargins[0], holder.defaultMargins[1],
                holder.defaultMargins[2], holder.defaultMargins[3]);
        if (models.get(position).getShow() == 1) {
            ImageLoader.with(context)
                    .load(models.get(position).getUrl())
                    .placeholder(R.mipmap.header_default)
                    .into(holder.ivImg);
        } else {
            holder.ivImg.setImageResource(R.mipmap.super_vip_lock);
        }
        // The first row of three always gets the 8 dp top and 4 dp bottom margins.
        if (position == 0 || position == 1 || position == 2) {
            layoutParams.setMargins(0, itemTopMargin, 0, itemBottomMargin);
        } else {
            // items of the last row of three also get a bottom margin
            if (models.size() % 3 == 0) {
                if (position == models.size() - 1 || position == models.size() - 2 || position == models.size() - 3) {
                    layoutParams.setMargins(0, itemTopMargin, 0, itemBottomMargin);
                }
            } else if (models.size() % 3 == 1) {
                if (position == models.size() - 1) {
                    layoutParams.setMargins(0, itemTopMargin, 0, itemBottomMargin);
                }
            } else if (models.size() % 3 == 2) {
                if (position == models.size() - 1 | position == models.size() - 2) {
                    layoutParams.setMargins(0, itemTopMargin, 0, itemBottomMargin);
                }
            }
        }
        // Setting the params back makes the view lay out again with these margins.
        holder.llContent.setLayoutParams(layoutParams);
        // Border width and colour are set on every path, so a recycled row never keeps the green
        // border of another item.
        if (!models.get(position).isUse()) {
            holder.ivImg.setBorderWidth(0);
            holder.ivImg.setBorderColor(ContextCompat.getColor(context, R.color.color_translate));
        } else {
            if (models.get(position).getShow() == 1) {
                holder.ivImg.setBorderWidth(borderWidth);
                holder.ivImg.setBorderColor(ContextCompat.getColor(context, R.color.color_00ff00));
            } else {
                holder.ivImg.setBorderWidth(0);
                holder.ivImg.setBorderColor(ContextCompat.getColor(context, R.color.color_translate));
            }
        }

        // The row background is reset to color_translate for every item.
        holder.llAll.setBackgroundColor(ContextCompat.getColor(context, R.color.color_translate));


        // Text drops to 8 sp only where DeviceUtil.isSgtc() is true.
        if (DeviceUtil.isSgtc()) {
            holder.tvName.setTextSize(8);
        }
        // Each bind replaces the row's listener; the captured position is reported and looked up
        // in models when tapped.
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, models.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Converts the margins and border width from dp to pixels once.
     */
    public ImgLibSuperVipAdapter(Context context, int layoutStyle) {
        this.context = context;
        itemTopMargin = ScreenUtil.dpToPx(context, 8);
        itemBottomMargin = ScreenUtil.dpToPx(context, 4);
        borderWidth = ScreenUtil.dpToPx(context, 2);
    }

    public void setModels(List<ImgLibModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        CircleImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.ll_content)
        LinearLayout llContent;
        @BindView(R.id.ll_all)
        LinearLayout llAll;
        /**
         * ll_content margins as inflated, in left, top, right, bottom order, captured before any
         * bind edits them.
         */
        final int[] defaultMargins = new int[4];

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // ButterKnife.bind must run first, since it is what assigns llContent.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llContent.getLayoutParams();
            defaultMargins[0] = lp.leftMargin;
            defaultMargins[1] = lp.topMargin;
            defaultMargins[2] = lp.rightMargin;
            defaultMargins[3] = lp.bottomMargin;
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position, ImgLibModel model);
    }

    private ImgLibSuperVipAdapter.ItemClickListener itemClickListener;

    public void setItemClickListener(ImgLibSuperVipAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
