/*
 * Alternates between two learning fragments by position and gives each the word to show. Even pos
 * gives LearnITFragment and odd pos gives LearnATFragment: pos 3 gives LearnATFragment, and so
 * does -1, since -1 % 2 is -1, not 0.
 */
package com.obrivex.fight.englishfight.util;

import com.obrivex.fight.englishfight.base.BaseFragment;
import com.obrivex.fight.englishfight.model.WordModel;
import com.obrivex.fight.englishfight.ui.fragment.LearnATFragment;
import com.obrivex.fight.englishfight.ui.fragment.LearnITFragment;

public class LearnFragmentFactory {

    public static BaseFragment createLearnFragment(int pos, WordModel mWord) {
        BaseFragment baseFragment;
        if (pos % 2 == 0) {
            baseFragment = new LearnITFragment();
            ((LearnITFragment) baseFragment).setWord(mWord);
        } else {
            baseFragment = new LearnATFragment();
            ((LearnATFragment) baseFragment).setWord(mWord);
        }
        return baseFragment;
    }
}
