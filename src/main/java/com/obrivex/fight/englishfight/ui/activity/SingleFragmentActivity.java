/*
 * Base activity that hosts one fragment in R.id.fragment_container. Subclasses supply the fragment
 * through createFragment and can supply a different layout through getLayoutResId.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;

public abstract class SingleFragmentActivity extends BaseActivity {

    protected Fragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResId());

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the fragment, so looking it up
        // first avoids adding a second copy.
        fragment = fragmentManager.findFragmentById(R.id.fragment_container);

        if (fragment == null) {
            fragment = createFragment();
            fragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    /**
     * Called only when the container holds no fragment yet.
     */
    protected abstract Fragment createFragment();

    /**
     * An override must still contain a view with id fragment_container, because onCreate looks the
     * fragment up and adds it there.
     */
    @LayoutRes
    protected int getLayoutResId() {
        return R.layout.activity_fragment;
    }
}
