/*
 * Maps a page index to a fragment, building it on the first request and returning the stored
 * instance afterwards. Page 0 is HomeFirstFragment and page 1 is HomeMenuFragment.
 */
package com.obrivex.fight.englishfight.util;

import android.util.ArrayMap;

import com.obrivex.fight.englishfight.base.BaseFragment;
import com.obrivex.fight.englishfight.ui.fragment.HomeFirstFragment;
import com.obrivex.fight.englishfight.ui.fragment.HomeMenuFragment;

import java.util.Map;

public class FragmentProvider {

    private Map<Integer, BaseFragment> fragments = new ArrayMap<>();

    public BaseFragment getFragment(int page) {
        BaseFragment fragment = fragments.get(page);
        if (fragment != null) {
            return fragment;
        }
        //缓存中取不到则new
        switch (page) {
            case 0:
                fragment = new HomeFirstFragment();
                break;
            case 1:
                fragment = new HomeMenuFragment();
                break;
        }

        //存入map
        fragments.put(page, fragment);
        // For any page other than 0 or 1, the switch leaves fragment null, so null is put under
        // that page and returned.
        return fragment;
    }
}
