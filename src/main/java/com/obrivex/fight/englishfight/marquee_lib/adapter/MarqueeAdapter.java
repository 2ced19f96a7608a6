/*
 * Binds each string of a list to one marquee_item_view row and parses it with Html.fromHtml into
 * tv_view, so markup in the data shows as styled text.
 */
package com.obrivex.fight.englishfight.marquee_lib.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.obrivex.fight.englishfight.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MarqueeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MarqueeAdapter(@Nullable List<String> data) {
        super(R.layout.marquee_item_view, data);
    }

    /**
     * The adapter calls this once per bound row, so each recycled row gets its text again.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ((TextView) helper.getView(R.id.tv_view)).setText(Html.fromHtml(item));
    }
}
