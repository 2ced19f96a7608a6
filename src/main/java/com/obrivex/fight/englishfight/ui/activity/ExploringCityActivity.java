/*
 * Shows one or more explored cities as swipeable pages, each an ExploringCityFragment built from
 * one serialized city entry. onCreate reads either a single entry ("dat") or a list model
 * ("cityList") from the intent. buildCityPages turns these into fragments held in a list shared
 * with ExploreCityAdapter. A swipe updates currentPage and the dot indicator. onPageRemoved
 * shrinks the list, pushes it back to the adapter and re-runs updateIndicator, and finishes with
 * result 1000 when no city is left.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.model.ExploreCityListModel;
import com.obrivex.fight.englishfight.model.ExploreEquipModel;
import com.obrivex.fight.englishfight.ui.fragment.ExploringCityFragment;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;

import java.util.ArrayList;
import java.util.List;

/**
 * 探索中城市
 */
public class ExploringCityActivity extends BaseActivity {
    @BindView(R.id.indicator_view)
    PageIndicatorView indicatorView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rl_exploring)
    RelativeLayout rlExploring;

    /**
     * Number of city pages still shown. It starts at 1 for a single entry or at the list size, and
     * onPageRemoved decrements it.
     */
    private int cityCount;
    /**
     * The same list object is handed to the adapter, so removals made here are what the pager
     * shows after setFragments.
     */
    private List<ExploringCityFragment> fragments = new ArrayList<>();
    private ExploreEquipModel.Dat exploreDat;
    private List<ExploreEquipModel.Dat> datList;
    private ExploreCityAdapter adapter;
    private int currentPage;

    public static Intent createIntent(Context context, ExploreEquipModel.Dat exploreDat) {
        // Single-city start: not an explore game, and result status -1.
        return createIntentWithStatus(context, exploreDat, false, -1);
    }

    public static Intent createIntentWithStatus(Context context, ExploreEquipModel.Dat exploreDat, boolean isExploreGame, int resultStatus) {
        Intent intent = new Intent(context, ExploringCityActivity.class);
        intent.putExtra("dat", exploreDat);
        intent.putExtra("isExploreGame", isExploreGame);
        intent.putExtra("resultStatus", resultStatus);
        return intent;
    }

    public static Intent createCityListIntent(Context context, ExploreCityListModel exploreCityListModel) {
        Intent intent = new Intent(context, ExploringCityActivity.class);
        intent.putExtra("cityList", exploreCityListModel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exploring_city);
        ButterKnife.bind(this);
        exploreDat = (ExploreEquipModel.Dat) getIntent().getSerializableExtra("dat");
        ExploreCityListModel exploreCityListModel = (ExploreCityListModel) getIntent().getSerializableExtra("cityList");
        // A single "dat" entry takes precedence, because buildCityPages consults datList only when
        // exploreDat is null.
        if (exploreCityListModel != null) {
            datList = exploreCityListModel.mDatList;
        }
        buildCityPages();
    }

    private void buildCityPages() {
        indicatorView.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        // This is the default for the single-entry branch. The list branch overwrites it: for
        // example, a list of 3 entries gives cityCount 3 and fragments at positions 0, 1 and 2.
        cityCount = 1;
        if (exploreDat != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", exploreDat);
            bundle.putSerializable("position", 0);
            fragments.add(ExploringCityFragment.newInstance(bundle));
        } else {
            cityCount = datList.size();
            for (int i = 0; i < cityCount; i++) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", datList.get(i));
                bundle.putSerializable("position", i);
                fragments.add(ExploringCityFragment.newInstance(bundle));
            }

        }

        // Only an empty city list gets here with zero. Both pager views are hidden, the
        // rl_exploring layout is shown instead, and no adapter is attached.
        if (cityCount == 0) {
            indicatorView.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            rlExploring.setVisibility(View.VISIBLE);
            return;
        }

        adapter = new ExploreCityAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                indicatorView.setSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        updateIndicator();
    }

    private void updateIndicator() {
        if (cityCount == 1) {
            indicatorView.setVisibility(View.GONE);//如果只有一个就隐藏idr view
        } else {
            // With two or more cities the pager jumps back to the first page and the indicator is
            // rebuilt for the new count. For example, removing one of 3 pages leaves 2 dots with
            // the first selected, and the user lands on page 0.
            viewPager.setCurrentItem(0);
            currentPage = 0;
            indicatorView.setCount(cityCount);
            indicatorView.setSelection(0);
            indicatorView.setPadding(6);
            indicatorView.setRadius(4);
            indicatorView.setAnimationType(AnimationType.DROP);
        }
    }

    @OnClick(R.id.iv_award_close)
    public void onViewClicked() {
        finish();
    }

    /**
     * The count is decremented before the check, so removing the last page finishes with result
     * code 1000 instead of removing it from the list. The page is removed by identity, because a
     * page's own "position" argument goes stale once an earlier page is removed.
     */
    public void onPageRemoved(ExploringCityFragment page) {
        cityCount--;
        if (cityCount <= 0) {
            setResult(1000, new Intent());
            finish();
        } else {
            fragments.remove(page);
            adapter.setFragments(fragments);
            updateIndicator();
        }

    }


    /**
     * Pager adapter over the shared fragment list. getItem returns the stored fragment instances
     * rather than creating new ones.
     */
    public static class ExploreCityAdapter extends FragmentStatePagerAdapter {
        private List<ExploringCityFragment> fragments;

        public ExploreCityAdapter(FragmentManager fm, List<ExploringCityFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        public void setFragments(List<ExploringCityFragment> fragments) {
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }


    }
}
