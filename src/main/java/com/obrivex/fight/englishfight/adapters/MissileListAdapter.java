/*
 * Feeds received-missile entries to a ListView through a BaseAdapter that stores its view holder
 * in the row tag. Each row renders its content as HTML. Tapping the row's icon posts the item on
 * the default EventBus as a ReceiveMissileListActivity.MissileItemEvent. The last row gets more
 * bottom space than the others.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.model.ReceiveMissileListModel.MissileItem;
import com.obrivex.fight.englishfight.ui.activity.ReceiveMissileListActivity;
import com.obrivex.fight.englishfight.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MissileListAdapter extends BaseAdapter {

    private Context context;
    private List<MissileItem> missiles;

    /**
     * Computed during field initialisation from the application singleton, before the constructor
     * body runs, so it doesn't use the context passed in.
     */
    private int margin = ScreenUtil.dpToPx(BaseApplication.getInstance().getApplicationContext(), 10);

    public MissileListAdapter(Context context, List<MissileItem> models) {
        // Keeps only the application context, which is used to inflate rows.
        this.context = context.getApplicationContext();
        this.missiles = models;
    }

    @Override
    public int getCount() {
        return missiles.size();
    }

    @Override
    public Object getItem(int i) {
        return missiles.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Each row's id is its position.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        MissileViewHolder vh;

        // Inflates the row and caches its child views only when the ListView offers no recycled
        // row; otherwise it reads the holder back from the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.receive_missile_list_item, viewGroup, false);
            vh = new MissileViewHolder();
            vh.contentText = (TextView) convertView.findViewById(R.id.receive_missile_item_tv);
            vh.iconImage = (ImageView) convertView.findViewById(R.id.receive_missile_item_iv);
            vh.contentLayout = (FrameLayout) convertView.findViewById(R.id.fl_content);
            convertView.setTag(vh);
        } else {
            vh = (MissileViewHolder) convertView.getTag();
        }

        MissileItem model = missiles.get(position);
        // Parses the content as HTML so markup in the text renders as styled text.
        vh.contentText.setText(Html.fromHtml(model.getContent()));

        // A new listener is attached on each bind and captures this position, so a recycled row
        // posts the item it currently shows.
        vh.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ReceiveMissileListActivity.MissileItemEvent(missiles.get(position)));
            }
        });

        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) vh.contentLayout.getLayoutParams();
        // The last row gets the full 10dp bottom margin and the others a third of it, e.g. 30px
        // becomes 10px with integer division.
        if ((position + 1) == getCount()) {
            layoutParams.bottomMargin = margin;
        } else {
            layoutParams.bottomMargin = margin / 3;
        }
        vh.contentLayout.setLayoutParams(layoutParams);

        return convertView;
    }

    static class MissileViewHolder {
        TextView contentText;
        ImageView iconImage;
        FrameLayout contentLayout;
    }
}
