/*
 * Pager adapter for a fixed two-page pager: each position's fragment comes from a FragmentCache
 * created per adapter instance, while the page count is hard-coded to two.
 */
package com.obrivex.fight.englishfight.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obrivex.fight.englishfight.util.FragmentCache;

public class HomeAdapter extends FragmentPagerAdapter {

    FragmentCache fragmentFactory = null;

    public HomeAdapter(FragmentManager fm) {
        super(fm);
        fragmentFactory = new FragmentCache();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentFactory.getFragment(position);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
