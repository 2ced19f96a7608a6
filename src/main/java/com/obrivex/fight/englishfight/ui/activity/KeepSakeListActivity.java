/*
 * Loads a memento list for the player or a friend and shows it as pages, one KeepSakeListFragment
 * per group. onCreate reads friendId, shows the loading indicator, and calls requestMementoList.
 * MementoCallback dismisses the indicator on either outcome; if data arrived and the activity
 * still exists, it passes the data to showMementos. showMementos builds the pager, keeps the dot
 * indicator in step with the selected page, and decides whether the empty-list panel shows.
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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.MementoModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.fragment.KeepSakeListFragment;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.rd.PageIndicatorView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class KeepSakeListActivity extends BaseActivity {

    @BindView(R.id.vp_call_up)
    ViewPager vpCallUp;
    @BindView(R.id.call_up_page_indicator_view)
    PageIndicatorView callUpPageIndicatorView;
    @BindView(R.id.ll_no_list)
    LinearLayout llNoList;
    /**
     * 0 means no friend id was passed. showMementos treats only values above 0 as viewing a
     * friend.
     */
    private int friendId;//初始默认值为0
    private MementoCallback mementoCallback = new MementoCallback(new WeakReference<>(this));

    public static Intent createIntent(Context context, int friendId) {
        Intent intent = new Intent(context, KeepSakeListActivity.class);
        intent.putExtra("friendId", friendId);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keep_sake_list);
        ButterKnife.bind(this);
        this.friendId = getIntent().getIntExtra("friendId", 0);
        // The indicator is shown before the request. Whichever callback method runs hides it
        // again, on success or failure.
        LoadingManager.getInstance().show(this);
        statHelper.requestMementoList(friendId, mementoCallback);
    }

    /**
     * This class is static and holds a weak reference, so a late reply does not keep the activity
     * alive. A null data only dismisses the loading indicator.
     */
    public static class MementoCallback implements ResultListener<BaseModel> {
        private WeakReference<KeepSakeListActivity> activityRef;

        public WeakReference<KeepSakeListActivity> getActivityRef() {
            return activityRef;
        }

        public MementoCallback(WeakReference<KeepSakeListActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onData(BaseModel data) {
            LoadingManager.getInstance().dismiss();
            if (data != null) {
                KeepSakeListActivity activity = getActivityRef().get();
                if (activity != null) {
                    try {
                        // Exceptions while building the pages are printed and swallowed, which
                        // leaves the screen without pages.
                        activity.showMementos(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onResult(int code, String msg) {
            LoadingManager.getInstance().dismiss();
        }
    }

    /**
     * Only a MementoModel is handled; any other BaseModel leaves the screen unchanged.
     */
    public void showMementos(BaseModel data) {
        if (data instanceof MementoModel) {
            MementoModel model = (MementoModel) data;
            List<Fragment> fragments = new ArrayList<>();
            boolean isEmpty = true;
            // A null getDat() list yields no pages.
            for (int i = 0; model.getDat() != null && i < model.getDat().size(); i++) {
                // isEmpty stays true unless at least one group has a non-empty memento list. A
                // group with no mementos still gets its own page.
                if (model.getDat().get(i).getMemento_data() != null
                        && model.getDat().get(i).getMemento_data().size() > 0) {
                    isEmpty = false;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("dat", model.getDat().get(i));
                fragments.add(KeepSakeListFragment.newInstance(bundle));
            }
            vpCallUp.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
            vpCallUp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Keeps the dot indicator on the same index as the visible page.
                    callUpPageIndicatorView.setSelection(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // With a null list the indicator is hidden but keeps its space (INVISIBLE), and the
            // pager has no pages.
            if (model.getDat() != null) {
                callUpPageIndicatorView.setCount(model.getDat().size());
                callUpPageIndicatorView.setVisibility(View.VISIBLE);
                callUpPageIndicatorView.setSelection(0);
            } else {
                callUpPageIndicatorView.setVisibility(View.INVISIBLE);
            }
            // When viewing a friend the empty panel never shows; for the player's own list it
            // shows only if every group is empty. For example, friendId 0 with group sizes 0 and 0
            // shows the panel, while sizes 0 and 3 hide it.
            if (friendId > 0) {
                llNoList.setVisibility(View.GONE);//不展示任何信息
            } else {

                if (isEmpty) {
                    llNoList.setVisibility(View.VISIBLE);
                } else {
                    llNoList.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Holds prebuilt fragments and returns them by index, so getCount equals the number of groups
     * in the reply.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
