/*
 * Shows the awards of an exploration as pages of up to four, each page a fragment in a ViewPager
 * with a dot indicator. In preview mode the awards come from the exploration passed in the intent,
 * optionally after a guide dialog closes; otherwise they are requested through statHelper and
 * reach handleModel via a weakly held callback. Both paths end in setupViewPager. ScrollNextEvent
 * messages, received between onCreate and onDestroy, advance the pager. On the last page in
 * preview mode they open the exploring city screen and close this one.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data.AwardLoadedEvent;
import com.obrivex.fight.englishfight.data.ScrollNextEvent;
import com.obrivex.fight.englishfight.data2.GuideManager;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.CurrentAwardModel;
import com.obrivex.fight.englishfight.model.ExploreAwardCurrentModel;
import com.obrivex.fight.englishfight.model.ExploreEquipModel;
import com.obrivex.fight.englishfight.model.ExploreEventModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.fragment.AwardNewVersionFragment;
import com.obrivex.fight.englishfight.ui.fragment.GuideDialog;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AwardNewVersionActivity extends BaseActivity {

    @BindView(R.id.indicator_view)
    PageIndicatorView indicatorView;

    /**
     * Preview intent: status -1 skips the guide dialog, while 110, 111 and 112 first show the
     * guide stored under that number. Any other status shows nothing and builds no pages.
     */
    public static Intent createPreviewIntent(Context packageContext, ExploreEventModel.Dat exploreData, boolean preview, int status) {
        Intent intent = new Intent(packageContext, AwardNewVersionActivity.class);
        intent.putExtra("preview", preview);
        intent.putExtra("dat", exploreData);
        intent.putExtra("resultStatus", status);
        return intent;
    }

    /**
     * No exploration data is attached here, so exploreData stays null and onCreate claims the
     * award for this id through statHelper instead.
     */
    public static Intent createIntent(Context packageContext, int explore_id) {
        Intent intent = new Intent(packageContext, AwardNewVersionActivity.class);
        intent.putExtra("exploreId", explore_id);
        intent.putExtra("preview", false);
        return intent;
    }

    private List<ExploreEventModel.AwardData> awardData;
    private LandAdapter adapter;

    private int exploreId;
    private boolean preview; //预览模式
    private ExploreEventModel.Dat exploreData;
    private int resultStatus;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    /**
     * Zero-based index of the selected page, kept in step by the page change listener and compared
     * with pageCount to detect the last page.
     */
    private int currentPage;
    /**
     * One page per four awards, plus one for any remainder; stays zero until setupViewPager runs,
     * and is also zero for an empty list.
     */
    private int pageCount;

    /**
     * Held only while shown so onPause can close it; the dismiss listener sets it back to null.
     */
    private GuideDialog guideDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_new_version);

        ButterKnife.bind(this);

        // Pairs with unregister in onDestroy, so onScrollerToOther receives events for the whole
        // life of the screen.
        EventBus.getDefault().register(this);

        exploreData = (ExploreEventModel.Dat) getIntent().getSerializableExtra("dat");
        preview = getIntent().getBooleanExtra("preview", false);
        exploreId = getIntent().getIntExtra("exploreId", -1);
        // Missing extras fall back to exploreId -1 and resultStatus 110, so a preview intent
        // without a status shows the guide numbered 110.
        resultStatus = getIntent().getIntExtra("resultStatus", 110);

        if (preview) {
            if(resultStatus == -1) {
                awardData = exploreData.getAward_data();
                setupViewPager();
            } else {

                GuideManager.GuideItem guideItem = null;
                // The status is used directly as the guide number; if no guide is found the screen
                // stays without pages.
                if(resultStatus == 110) {
                    guideItem = GuideManager.getInstance().getGuide(110);
                } else if(resultStatus == 111) {
                    guideItem = GuideManager.getInstance().getGuide(111);
                } else if(resultStatus == 112) {
                    guideItem = GuideManager.getInstance().getGuide(112);
                }

                if(guideItem != null) {
                    guideDialog = new GuideDialog();
                    // Pages are built only once the guide closes, so the awards appear after it
                    // rather than behind it.
                    guideDialog.setSingleStep(guideItem.imageRes, guideItem.rawRes, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            guideDialog = null;

                            awardData = exploreData.getAward_data();
                            setupViewPager();
                        }
                    });
                    guideDialog.show(getSupportFragmentManager(), "");
                }
            }
        } else {
            // The loading indicator stays up until onData or onResult reaches dismissLoading.
            LoadingManager.getInstance().show(this);
            statHelper.claimExploreAward(exploreId, callback);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(guideDialog != null) {
            // dismissAllowingStateLoss closes the dialog even after the activity state has been
            // saved, where a plain dismiss could throw.
            guideDialog.dismissAllowingStateLoss();
        }
    }

    private void setupViewPager() {
        // Example: 10 awards give page 2 and leftData 2, so pageCount is 3 and the slices are 0–4,
        // 4–8 and 8–10 at positions 1, 2 and 3.
        int page = awardData.size() / 4;
        int leftData = awardData.size() % 4;
        pageCount = leftData == 0 ? page : page + 1;

        List<AwardNewVersionFragment> fragments = new ArrayList<>();
        // Fewer than four awards produce one page holding the list itself rather than a copy. With
        // zero awards this page is still created while pageCount stays 0.
        if (page == 0) {
            CurrentAwardModel model = new CurrentAwardModel();
            model.data = awardData;
            Bundle arguments = new Bundle();
            arguments.putSerializable("award", model);
            arguments.putBoolean("isPre", preview);
            arguments.putInt("position", 1);
            arguments.putInt("totalNum", 1);
            arguments.putInt("resultStatus", resultStatus);
            fragments.add(AwardNewVersionFragment.newInstance(arguments));
        } else {
            for (int i = 0; i < page; i++) {
                CurrentAwardModel model = new CurrentAwardModel();
                // subList is a view over awardData, so each slice is copied into its own ArrayList
                // before it goes into the serialized model.
                model.data = new ArrayList<>(awardData.subList(i * 4, (i + 1) * 4));
                Bundle arguments = new Bundle();
                arguments.putSerializable("award", model);
                arguments.putBoolean("isPre", preview);
                arguments.putInt("resultStatus", resultStatus);
                arguments.putInt("position", i + 1);
                arguments.putInt("totalNum", pageCount);
                fragments.add(AwardNewVersionFragment.newInstance(arguments));
            }

            if (leftData != 0) {
                CurrentAwardModel model = new CurrentAwardModel();
                model.data = new ArrayList<>(awardData.subList(page * 4, awardData.size()));
                Bundle arguments = new Bundle();
                arguments.putSerializable("award", model);
                arguments.putBoolean("isPre", preview);
                arguments.putInt("resultStatus", resultStatus);
                arguments.putInt("position", pageCount);
                arguments.putInt("totalNum", pageCount);
                fragments.add(AwardNewVersionFragment.newInstance(arguments));
            }
        }
        adapter = new LandAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Only onPageSelected matters: it moves the indicator and records currentPage for
        // onScrollerToOther.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicatorView.setSelection(position);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With one page or none the indicator is hidden but keeps its space, because INVISIBLE is
        // used rather than GONE.
        if (pageCount > 1) {
            indicatorView.setCount(pageCount);
            indicatorView.setSelection(0);
            indicatorView.setPadding(6);
            indicatorView.setRadius(4);
            indicatorView.setAnimationType(AnimationType.DROP);
            currentPage = 0;
            indicatorView.setVisibility(View.VISIBLE);
        } else {
            indicatorView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollerToOther(ScrollNextEvent event) {
        // pageCount 0 counts as the end, so an empty list is handled like the last page. Outside
        // preview mode, reaching the end does nothing.
        if (pageCount == 0 || currentPage + 1 == pageCount) {
            // last page reached: in preview mode continue to the exploring city screen
            if(preview) {
                // Only city, mechs, explore id and background are carried from the exploration
                // into the equip model, which is passed on with the same status.
                ExploreEquipModel.Dat dat = new ExploreEquipModel.Dat();
                dat.setCity_id(exploreData.getCity_id());
                dat.setCity_name(exploreData.getCity_name());
                dat.setUse_mechs(exploreData.getUse_mechs());
                dat.setExplore_id(exploreData.getExplore_id());
                dat.setBg_url(exploreData.getBg_url());
                startActivity(ExploringCityActivity.createIntentWithStatus(this, dat, true, resultStatus));
                finish();
            }
        } else {
            viewPager.setCurrentItem(currentPage + 1, true);
        }
    }

    public void dismissLoading() {
        LoadingManager.getInstance().dismiss();
    }

    /**
     * Only ExploreAwardCurrentModel builds pages; any other model just clears the loading
     * indicator.
     */
    public void handleModel(BaseModel model) {

        dismissLoading();


        if (model instanceof ExploreAwardCurrentModel) {
            // The event is posted before pages are built, so subscribers hear of the load even if
            // building then throws.
            EventBus.getDefault().post(new AwardLoadedEvent());
            awardData = ((ExploreAwardCurrentModel) model).getDat();
            setupViewPager();
            // An empty result goes straight to end-of-pages handling instead of waiting for a
            // scroll event.
            if (awardData.size() == 0) {
                onScrollerToOther(new ScrollNextEvent());
            }
        }
    }

    /**
     * Field initializers run at construction, so the callback exists before onCreate passes it to
     * the claim request.
     */
    private ModelCallback callback = new ModelCallback(new WeakReference<>(this));

    public static class ModelCallback implements ResultListener<BaseModel> {

        /**
         * Weak so a pending request does not keep a finished activity in memory; results that
         * arrive after it is collected are dropped.
         */
        private WeakReference<AwardNewVersionActivity> activityRef;

        public WeakReference<AwardNewVersionActivity> getActivityRef() {
            return activityRef;
        }

        public ModelCallback(WeakReference<AwardNewVersionActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onData(BaseModel model) {
            // A null model is ignored and leaves the loading indicator showing. Exceptions while
            // building pages are printed and the screen is closed.
            if (model != null) {
                AwardNewVersionActivity activity = this.getActivityRef().get();
                if (activity != null) {
                    try {
                        activity.handleModel(model);
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.finish();
                    }
                }
            }
        }

        @Override
        public void onResult(int code, String message) {
            AwardNewVersionActivity activity = this.getActivityRef().get();
            if (activity != null) {
                activity.dismissLoading();
            }
        }
    }

    /**
     * Serves the fragments built in setupViewPager by index, so the list's size is the page count
     * the pager sees.
     */
    public static class LandAdapter extends FragmentPagerAdapter {

        private List<AwardNewVersionFragment> fragments;

        public LandAdapter(FragmentManager fm, List<AwardNewVersionFragment> fragments) {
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
