/*
 * Pages through a word list with two pages per word, letting LearnFragmentFactory build each page
 * from its position and word; the state-saving base class keeps off-screen pages as saved state,
 * not live fragments.
 */
package com.obrivex.fight.englishfight.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obrivex.fight.englishfight.model.WordModel;
import com.obrivex.fight.englishfight.util.LearnFragmentFactory;

import java.util.List;

public class LearnStateAdapter extends FragmentStatePagerAdapter {

    List<WordModel> wordList;

    public LearnStateAdapter(FragmentManager fm, List<WordModel> wordList) {
        super(fm);
        this.wordList = wordList;
    }

    /**
     * Truncating (position + 0.5) / 2 gives the word index: pages 0 and 1 map to word 0, pages 4
     * and 5 to word 2.
     */
    @Override
    public Fragment getItem(int position) {
        // each word takes two consecutive pages
        return LearnFragmentFactory.createLearnFragment(position, wordList.get((int) ((position + 0.5f) / 2)));
    }

    @Override
    public int getCount() {
        if (wordList.size() > 0)
            return wordList.size() * 2;
        else return 0;
    }
}
