/*
 * Supplies a ViewPager with pages by handing both the page count and each position's fragment to a
 * CallUpFragmentProvider built from the isShow flag, so the provider alone decides what the pager
 * holds.
 */
package com.obrivex.fight.englishfight.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obrivex.fight.englishfight.util.CallUpFragmentProvider;

public class CallUpAdapter extends FragmentPagerAdapter {

    CallUpFragmentProvider fragmentFactory = null;

    public CallUpAdapter(FragmentManager fm, boolean isShow) {
        super(fm);
        fragmentFactory = new CallUpFragmentProvider(isShow);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentFactory.getFragment(position);
    }

    @Override
    public int getCount() {
        return fragmentFactory.getCount();
    }
}
