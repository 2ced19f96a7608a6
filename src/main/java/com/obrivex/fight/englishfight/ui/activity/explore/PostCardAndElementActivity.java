/*
 * Pages through groups of postcard or element awards, one PostCardAndElementFragment per group,
 * with a dot indicator and the current group's title. createIntent packs the group count, the
 * group list and a type. onCreate reads them back, and initViews builds one fragment per group,
 * each given that group's item list, its index and the type. Changing page moves the indicator and
 * swaps the title, and the close icon finishes the activity.
 */
package com.obrivex.fight.englishfight.ui.activity.explore;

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
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;

import java.util.ArrayList;
import java.util.List;

public class PostCardAndElementActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator_view)
    PageIndicatorView indicatorView;
    @BindView(R.id.tv_land_name)
    TextView tvLandName;
    private int count;
    private ArrayList<ExploreAwardItem> dataList;
    private int type;
    private ExploreCityAdapter adapter;

    public static Intent createIntent(Context context, int num, ArrayList<ExploreAwardItem> list,int type) {
        Intent intent = new Intent(context, PostCardAndElementActivity.class);
        intent.putExtra("num", num);
        intent.putExtra("data", list);
        intent.putExtra("type",type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_card_and_element);
        ButterKnife.bind(this);
        // num defaults to 0, which creates no pages. It is read separately from the list, and
        // dataList must hold at least that many entries because initViews indexes it from 0 to
        // count minus 1.
        count = getIntent().getIntExtra("num", 0);
        dataList = getIntent().getParcelableArrayListExtra("data");
        type=getIntent().getIntExtra("type",0);
        initViews();

    }

    private void initViews() {
        indicatorView.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        PostCardAndElementFragment postCardAndElementFragment;
        List<PostCardAndElementFragment> list = new ArrayList<>();
        // Example: count 3 makes fragments for positions 0, 1 and 2, each holding
        // dataList.get(i).mList.
        for (int i = 0; i < count; i++) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("data", dataList.get(i).mList);
            bundle.putInt("position", i);
            bundle.putInt("type", type);
            postCardAndElementFragment = PostCardAndElementFragment.newInstance(bundle);
            list.add(postCardAndElementFragment);
        }
        adapter = new ExploreCityAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Appending an empty string shows a null title as the text "null" instead of
                // throwing.
                indicatorView.setSelection(position);
                tvLandName.setText(dataList.get(position).titleName + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A single group hides the indicator. A count of 0, or of 2 or more, sets count dots with
        // the first one selected.
        if (count == 1) {
            indicatorView.setVisibility(View.GONE);
        } else {
            indicatorView.setCount(count);
            indicatorView.setSelection(0);
            indicatorView.setPadding(6);//indicator之间的距离
            indicatorView.setRadius(4);//indicator半径
            indicatorView.setAnimationType(AnimationType.DROP);
        }
        // No group at all (MyPackActivity starts this with 0 when no land has postcards).
        if (count > 0) tvLandName.setText(dataList.get(0).titleName + "");
    }

    @OnClick(R.id.iv_award_close)
    public void onViewClicked() {
        finish();
    }

    /**
     * Serves fragments that were built in advance from a fixed list, so the page count is the size
     * of that list and matches the fragments made in initViews.
     */
    public static class ExploreCityAdapter extends FragmentPagerAdapter {
        private List<PostCardAndElementFragment> fragments;

        public ExploreCityAdapter(FragmentManager fm, List<PostCardAndElementFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
}
