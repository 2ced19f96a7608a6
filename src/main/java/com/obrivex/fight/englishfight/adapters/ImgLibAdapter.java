/*
 * Binds a list of image items, each a round picture above a name, into RecyclerView rows whose
 * look depends on a layoutStyle fixed at construction. setModels replaces the list and refreshes
 * every row, and each bind reads the list by position. The show flag picks between the item's
 * picture and a lock image, styles 3 and 4 add their own image sources, and spacing assumes rows
 * of three. Taps on a cell go to an optional ItemClickListener with the position and model.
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
import com.obrivex.fight.englishfight.data2.MechConfig;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.model.ImgLibModel;
import com.obrivex.fight.englishfight.model.MechConfigModel;
import com.obrivex.fight.englishfight.ui.view.CircleImageView;
import com.obrivex.fight.englishfight.util.DeviceUtil;
import com.obrivex.fight.englishfight.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ImgLibAdapter extends RecyclerView.Adapter {
    /**
     * Rows read this list directly by position; it starts empty, so the adapter shows nothing
     * before setModels.
     */
    protected List<ImgLibModel> models = new ArrayList<>();
    private Context context;
    /**
     * Selects the branch in bindItem: 1 and 4 have their own image rules and reset the row
     * background, 3 takes icons from MechConfig, and only 1 uses the larger top margins.
     */
    private int layoutStyle;
    /**
     * Pixel sizes converted once in the constructor: 8 dp for the first-row and regular top
     * margins, 4 dp for the small top and the bottom margins.
     */
    private int firstItemTopMargin;
    private int itemTopMargin;
    private int smallItemTopMargin;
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
    public VH inflateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is ignored, as every row inflates the same layout; the view is not attached
        // here because RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_img_item, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rowHolder, int position) {
        bindItem((VH) rowHolder, position);
    }

    public void bindItem(@NonNull VH holder, final int position) {
        // String concatenation accepts any name type; a null name shows as the text "null".
        holder.tvName.setText(models.get(position).getName() + "");
        // Edited in place and set back at the end; every path below sets all four margins, so a
        // recycled row keeps no spacing from an earlier position.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.llContent.getLayoutParams();
        // Style 1: a shown item loads its url over the default header placeholder, any other item
        // gets the lock image.
        if (layoutStyle == 1) {
            if (models.get(position).getShow() == 1) {
                ImageLoader.with(context)
                        .load(models.get(position).getUrl())
                        .placeholder(R.mipmap.header_default)
                        .into(holder.ivImg);
            } else {
                holder.ivImg.setImageResource(R.mipmap.img_lock);
            }

            holder.llAll.setBackgroundColor(ContextCompat.getColor(context, R.color.color_translate));
        } else if (layoutStyle == 4) {
            if (models.get(position).getShow() == 1) {
                // Style 4 uses bundled images for ids 0 to 3, with ids 0 and 1 sharing frame_null;
                // any other id loads the url.
                if (models.get(position).getId() == 0 || models.get(position).getId() == 1) {
                    holder.ivImg.setImageResource(R.mipmap.frame_null);
                } else if (models.get(position).getId() == 2) {
                    holder.ivImg.setImageResource(R.mipmap.super_vip_friend_header);
                } else if (models.get(position).getId() == 3) {
                    holder.ivImg.setImageResource(R.mipmap.s1_friend_header);
                } else {
                    ImageLoader.with(context)
                            .load(models.get(position).getUrl())
                            .placeholder(R.mipmap.header_default)
                            .into(holder.ivImg);
                }
            } else {
                holder.ivImg.setImageResource(R.mipmap.img_lock);
            }
            holder.llAll.setBackgroundColor(ContextCompat.getColor(context, R.color.color_translate));
        } else {
            if (models.get(position).getShow() == 1) {
                // Style 3 maps the id through MechConfig; when no config entry exists, -1 goes to
                // the loader with img_lock as the placeholder.
                if (layoutStyle == 3) {
                    final int result = models.get(position).getId();
                    final MechConfigModel mechConfig = MechConfig.getInstance().get(result);
                    if (mechConfig != null) {
                        PicLoader.loadMechIcon(context, mechConfig, holder.ivImg);
                    } else {
                        ImageLoader.with(context)
                                .load(Integer.valueOf(-1))
                                .placeholder(R.mipmap.img_lock)
                                .into(holder.ivImg);
                    }
                } else {
                    ImageLoader.with(context)
                            .load(models.get(position).getUrl())
                            .placeholder(R.mipmap.header_default)
                            .into(holder.ivImg);
                }
            } else {
                ImageLoader.with(context)
                        .load(-1)
                        .placeholder(R.mipmap.img_lock)
                        .into(holder.ivImg);
            }
        }
        // Positions 0 to 2 are the first row: style 1 gives them firstItemTopMargin and no bottom
        // margin, the other styles the small top plus the bottom margin.
        if (position == 0 || position == 1 || position == 2) {
            if (layoutStyle == 1) {
                layoutParams.setMargins(0, firstItemTopMargin, 0, 0);
            } else {
                layoutParams.setMargins(0, smallItemTopMargin, 0, itemBottomMargin);
            }
        } else {
            if (layoutStyle == 1) {
                layoutParams.setMargins(0, itemTopMargin, 0, 0);
            } else {
                layoutParams.setMargins(0, smallItemTopMargin, 0, itemBottomMargin);
            }
            // items of the last row of three also get a bottom margin
            if (models.size() % 3 == 0) {
                if (position == models.size() - 1 || position == models.size() - 2 || position == models.size() - 3) {
                    if (layoutStyle == 1) {
                        layoutParams.setMargins(0, itemTopMargin, 0, itemBottomMargin);
                    } else {
                        layoutParams.setMargins(0, smallItemTopMargin, 0, itemBottomMargin);
                    }
                }
            } else if (models.size() % 3 == 1) {
                if (position == models.size() - 1) {
                    if (layoutStyle == 1) {
                        layoutParams.setMargins(0, itemTopMargin, 0, itemBottomMargin);
                    } else {
                        layoutParams.setMargins(0, smallItemTopMargin, 0, itemBottomMargin);
                    }
                }
            } else if (models.size() % 3 == 2) {
                if (position == models.size() - 1 | position == models.size() - 2) {
                    if (layoutStyle == 1) {
                        layoutParams.setMargins(0, itemTopMargin, 0, itemBottomMargin);
                    } else {
                        layoutParams.setMargins(0, smallItemTopMargin, 0, itemBottomMargin);
                    }
                }
            }
        }

        holder.llContent.setLayoutParams(layoutParams);
        // Only an item both in use and shown gets the 2 dp green border; every other case resets
        // width and colour so a recycled row drops an old border.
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

        // On devices where DeviceUtil.isSgtc() is true the name drops to 8 sp; elsewhere the
        // layout's size stays.
        if (DeviceUtil.isSgtc()) {
            holder.tvName.setTextSize(8);
        }
        // A fresh listener replaces the row's previous one on each bind; it keeps the position it
        // was bound with and reads models only when tapped.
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
     * All spacing is converted from dp to pixels once here; layoutStyle has no setter, so it stays
     * for the adapter's life.
     */
    public ImgLibAdapter(Context context, int layoutStyle) {
        this.context = context;
        this.layoutStyle = layoutStyle;
        firstItemTopMargin = ScreenUtil.dpToPx(context, 8);
        itemTopMargin = ScreenUtil.dpToPx(context, 8);
        smallItemTopMargin = ScreenUtil.dpToPx(context, 4);
        itemBottomMargin = ScreenUtil.dpToPx(context, 4);
        borderWidth = ScreenUtil.dpToPx(context, 2);
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row; it must not be null, as
     * getItemCount calls size on it.
     */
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

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position, ImgLibModel model);
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
