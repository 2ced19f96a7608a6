/*
 * Two-page pager adapter whose fragments come from a FragmentProvider; the constructor is
 * protected, so only code in this package or a subclass can create it, and the page count stays
 * fixed at two.
 */
package com.obrivex.fight.englishfight.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obrivex.fight.englishfight.util.FragmentProvider;

public class HomeOrientationAdapter extends FragmentPagerAdapter {

    FragmentProvider fragmentFactory;

    @Override
    public Fragment getItem(int position) {
        return fragmentFactory.getFragment(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    protected HomeOrientationAdapter(FragmentManager fm) {
        super(fm);
        fragmentFactory = new FragmentProvider();
    }
}
