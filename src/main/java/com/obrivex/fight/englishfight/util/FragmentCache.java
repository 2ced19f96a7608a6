/*
 * Lazily creates one fragment per page index and keeps it for the life of this instance, so repeat
 * calls with the same page return the same fragment object.
 */
package com.obrivex.fight.englishfight.util;

import android.util.ArrayMap;

import com.obrivex.fight.englishfight.base.BaseFragment;
import com.obrivex.fight.englishfight.ui.fragment.HomeFirstFragment;
import com.obrivex.fight.englishfight.ui.fragment.HomeMenuFragment;

import java.util.Map;

public class FragmentCache {
    private Map<Integer, BaseFragment> cache = new ArrayMap<>();

    public BaseFragment getFragment(int page) {
        BaseFragment fragment = cache.get(page);
        if (fragment != null) {
            return fragment;
        }
        //缓存中取不到则new
        switch (page) {
            // Only pages 0 and 1 are built. Any other page leaves fragment null, and that null is
            // stored and returned, now and on every later call for that page.
            case 0:
                fragment = new HomeFirstFragment();
                break;
            case 1:
                fragment = new HomeMenuFragment();
                break;
        }

        //存入map
        cache.put(page, fragment);
        return fragment;
    }
}
