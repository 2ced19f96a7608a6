package com.obrivex.fight.englishfight.adapters;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.WordSplitModel;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;

/**
 * Builds split-word cells. Each one is either a word or an empty slot.
 */
public class WordSplitAdapter extends a_2<WordSplitModel, b_2> {

    public WordSplitAdapter() {
        super(R.layout.word_split_item, null);
    }
    @Override
    protected void a(@NonNull b_2 helper, WordSplitModel item) {
        try {
            // TextUtils.isEmpty treats null and "" alike, so both take the second branch. The two
            // branches set view_show and word_show to opposite flags.
            if (!TextUtils.isEmpty(item.word)) {
                helper.b(R.id.view_show, false);
                helper.a(R.id.word_show, "" + item.word);
                helper.b(R.id.word_show, true);
            } else {
                helper.b(R.id.view_show, true);
                helper.a(R.id.word_show, "g");
                helper.b(R.id.word_show, false);
            }

        } catch (Exception e) {
            LogUtils.log("InvitePlayersAwardAdapter", e.toString());
        }
    }

    @Override
    public void a(a_2.a_3 holder) {
        super.a(holder);
    }
}
