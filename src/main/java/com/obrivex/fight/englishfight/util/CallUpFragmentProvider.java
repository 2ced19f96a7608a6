/*
 * Hands out the fragments of a two- or three-step call-up flow by position, creating each on first
 * request and returning the same object later from a position-keyed map. When includeFirstStep is
 * false the first-step fragment is left out and positions shift down by one.
 */
package com.obrivex.fight.englishfight.util;

import android.util.ArrayMap;

import com.obrivex.fight.englishfight.base.BaseFragment;
import com.obrivex.fight.englishfight.ui.fragment.callup.CallUpStepFirstFragment;
import com.obrivex.fight.englishfight.ui.fragment.callup.CallUpStepSecondFragment;
import com.obrivex.fight.englishfight.ui.fragment.callup.CallUpStepThirdFragment;

import java.util.Map;

public class CallUpFragmentProvider {
    private Map<Integer, BaseFragment> fragmentCache;
    private boolean includeFirstStep;

    public CallUpFragmentProvider(boolean includeFirstStep) {
        fragmentCache = new ArrayMap<>();
        this.includeFirstStep = includeFirstStep;
    }

    public BaseFragment getFragment(int position) {
        BaseFragment fragment = fragmentCache.get(position);
        if (fragment != null) {
            return fragment;
        }
        // With the first step, positions 0 to 2 map to first, second and third; without it, 0 and
        // 1 map to second and third. Any other position leaves fragment null.
        if (includeFirstStep) {
            switch (position) {
                case 0:
                    fragment = new CallUpStepFirstFragment();
                    break;
                case 1:
                    fragment = new CallUpStepSecondFragment();
                    break;
                case 2:
                    fragment = new CallUpStepThirdFragment();
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    fragment = new CallUpStepSecondFragment();
                    break;
                case 1:
                    fragment = new CallUpStepThirdFragment();
                    break;
            }

        }
        fragmentCache.put(position, fragment);
        return fragment;
    }

    public int getCount() {
        return includeFirstStep ? 3 : 2;
    }


}
