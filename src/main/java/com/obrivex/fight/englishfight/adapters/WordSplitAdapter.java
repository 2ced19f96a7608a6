/*
 * Shows the pieces of a split word, one per row. A non-empty word is shown in word_show, and
 * view_show is hidden. An empty or null word hides word_show and shows view_show instead. Both
 * branches set both views' visibility, so recycled rows carry no state from earlier binds.
 * Exceptions are logged.
 */
package com.obrivex.fight.englishfight.adapters;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.WordSplitModel;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WordSplitAdapter extends BaseQuickAdapter<WordSplitModel, BaseViewHolder> {

    public WordSplitAdapter() {
        super(R.layout.word_split_item, null);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, WordSplitModel item) {
        try {
            if (!TextUtils.isEmpty(item.word)) {
                // BaseQuickAdapter's setVisible switches between VISIBLE and INVISIBLE, so the
                // hidden view keeps its layout space.
                helper.setVisible(R.id.view_show, false);
                helper.setText(R.id.word_show, "" + item.word);
                helper.setVisible(R.id.word_show, true);
            } else {
                helper.setVisible(R.id.view_show, true);
                // The text view is hidden but still given a fixed one-character text, so its
                // INVISIBLE space is measured from that text rather than from a previous word.
                helper.setText(R.id.word_show, "g");
                helper.setVisible(R.id.word_show, false);
            }

        } catch (Exception e) {
            LogUtils.logInfo("InvitePlayersAwardAdapter", e.toString());
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener holder) {
        super.setOnItemChildClickListener(holder);
    }
}
