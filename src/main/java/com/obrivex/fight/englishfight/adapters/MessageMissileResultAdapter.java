/*
 * RecyclerView adapter that shows message strings, one TextView per row. setMessages copies the
 * given list into the adapter's own list and rebinds every row. On bind, each row gets side
 * margins, plus a larger top margin on the first row. Text containing a font tag is parsed as HTML
 * at once. Other text is set later from a posted runnable and rewrapped to the view's width by
 * TextFormatter.
 */
package com.obrivex.fight.englishfight.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.obrivex.fight.englishfight.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

public class MessageMissileResultAdapter extends RecyclerView.Adapter{
     /**
      * Owned by the adapter; setMessages replaces its contents instead of keeping the caller's
      * list.
      */
     List<String> messages = new ArrayList<>();
    private int firstTopMargin = 0;
    private int itemMargin = 0;
    private int sideMargin = 0;
    public MessageMissileResultAdapter(){
        // Pixel sizes are computed once from the application context: a 10dp top margin for the
        // first row, 2dp between rows, and 5dp on each side.
        firstTopMargin = ScreenUtil.dpToPx(BaseApplication.getInstance().getApplicationContext(),10);
        itemMargin = ScreenUtil.dpToPx(BaseApplication.getInstance().getApplicationContext(),2);
        sideMargin = ScreenUtil.dpToPx(BaseApplication.getInstance().getApplicationContext(),5);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
          // The cast relies on every holder coming from inflateViewHolder, the only view type
          // created.
          bindMessage((VH) holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
    @NonNull
    public VH inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_missile_result_item, parent, false);
        return new VH(view);
    }
    public void bindMessage(@NonNull VH holder, int position) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mTvContent.getLayoutParams();
        // The first row gets a 10dp top and 2dp bottom margin; every other row gets 2dp on both,
        // so adjacent rows sit 4dp apart.
        if(position==0) {
            layoutParams.setMargins(sideMargin,firstTopMargin,sideMargin,itemMargin);
        }else{
            layoutParams.setMargins(sideMargin,itemMargin,sideMargin,itemMargin);
        }
        holder.mTvContent.setLayoutParams(layoutParams);
        final String message = messages.get(position);
        // The tag records the message this view was last bound to. A runnable posted by an earlier
        // bind compares against it and skips if the view has since been rebound, including to an
        // HTML message.
        holder.mTvContent.setTag(message);
        if(message.contains("<font")){
            holder.mTvContent.setText(Html.fromHtml(message));
        }else {
            // Posting defers the text work past the current bind, so wrapping runs outside the
            // adapter's bind call.
            holder.mTvContent.post(new Runnable() {
                @Override
                public void run() {
                    if (!message.equals(holder.mTvContent.getTag())) {
                        return;
                    }
                    // The plain message is set first because wrapTextToWidth receives only the
                    // view and works from its current text; its result then replaces that text.
                    holder.mTvContent.setText(message);
                    holder.mTvContent.setText(TextFormatter.wrapTextToWidth(holder.mTvContent));
                }
            });
        }
    }
    public void setMessages(List<String> messages) {
        this.messages.clear();
        this.messages.addAll(messages);
        // notifyDataSetChanged rebinds every row, since no finer change information is given.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView mTvContent;
        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
