/*
 * Shows award items passed in the intent as swipeable pages, one KeepSakeDetailsFragment per item,
 * under a title also taken from the intent. createIntent writes the "mo" and "title" keys that
 * onCreate reads back. The activity registers with EventBusHelper in onCreate, unregisters in
 * onDestroy, and closes on the close button.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.model.ExploreAwardItem;
import com.obrivex.fight.englishfight.ui.activity.explore.KeepSakeDetailsFragment;
import com.obrivex.fight.englishfight.util.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

public class KeepSakeDetailsActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_land_name)
    TextView tvLandName;
    private ExploreCityAdapter adapter;

    /**
     * The list travels as a parcelable extra. It must not be null, because onCreate calls size()
     * on it.
     */
    public static Intent createIntent(Context context, ArrayList<ExploreAwardItem> awardItems, String title) {
        Intent intent = new Intent(context, KeepSakeDetailsActivity.class);
        intent.putParcelableArrayListExtra("mo", awardItems);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keep_sake_details);
        ButterKnife.bind(this);
        EventBusHelper.register(this);
        ArrayList<ExploreAwardItem> awardItems = getIntent().getParcelableArrayListExtra("mo");
        // Appending "" turns a missing title into the text "null" instead of passing null to
        // setText.
        tvLandName.setText(getIntent().getStringExtra("title") + "");
        viewPager.setVisibility(View.VISIBLE);
        List<KeepSakeDetailsFragment> list = new ArrayList<>();
        for (int i = 0; i < awardItems.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", awardItems.get(i));
            // Each page gets its index and the total count; for example, the third of five items
            // receives position 2 and count 5.
            bundle.putInt("position", i);
            bundle.putInt("count", awardItems.size());
            list.add(KeepSakeDetailsFragment.newInstance(bundle));
        }
        // All fragments are built up front and handed to the adapter, so each page's data is fixed
        // at creation.
        adapter = new ExploreCityAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i1, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Serves a fixed list of prebuilt fragments; getItem returns the stored instance for index i
     * rather than making a new one.
     */
    public static class ExploreCityAdapter extends FragmentPagerAdapter {
        private List<KeepSakeDetailsFragment> fragments;

        public ExploreCityAdapter(FragmentManager fm, List<KeepSakeDetailsFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

    }

    @OnClick(R.id.iv_award_close)
    public void onViewClicked() {
        finish();
    }
}
