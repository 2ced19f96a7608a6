/*
 * onCreate builds landNum pages from the intent's land model, starts the mech list request, and
 * may show the one-time guide. LandDataCallback dismisses the loading indicator and, if the
 * activity still exists, counts qualifying mechs into GameStateHolder's current index, which
 * onCreate first resets to 0. The guideDialog field is kept so onStop can dismiss the dialog. The
 * guide's callback clears that field and stores the landGuide flag. EventBus registration lasts
 * from onCreate to onDestroy.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data.ExploreCityEvent;
import com.obrivex.fight.englishfight.data.ExploreResultEvent;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.data2.GuideManager;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.ExploreLandModel;
import com.obrivex.fight.englishfight.model.MechLibsModel;
import com.obrivex.fight.englishfight.model.MechModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.fragment.GuideDialog;
import com.obrivex.fight.englishfight.ui.fragment.LandFragment;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.PreferencesHelper;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Pager of lands, one LandFragment each, all sharing the model from the intent. The title follows
 * the selected page. The screen closes on the close button or any ExploreCityEvent or ExploreResultEvent.
 */
public class LandActivity extends BaseActivity {

    @BindView(R.id.indicator_view)
    PageIndicatorView indicatorView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private LandAdapter adapter;
    private ExploreLandModel landModel;
    /**
     * The weak reference lets a pending mech list request finish without keeping the activity
     * alive.
     */
    private LandDataCallback landDataCallback = new LandDataCallback(new WeakReference<>(this));

    /**
     * Set when the guide is created and cleared by the guide's callback; onStop checks it before
     * dismissing.
     */
    private GuideDialog guideDialog;

    /**
     * Sets both the page count and the dot count. It comes from the intent and defaults to 0,
     * which gives an empty pager.
     */
    private int landNum;

    /**
     * The model is stored as a Serializable extra, matching getSerializableExtra in initViewPager.
     * land_num must not exceed the size of the model's land list, because page i reads
     * getDat().get(i) for its title.
     */
    public static Intent newIntent(Context packageContext, int land_num, ExploreLandModel exploreLandModel) {
        Intent intent = new Intent(packageContext, LandActivity.class);
        intent.putExtra("land_num", land_num);
        intent.putExtra("land_data", exploreLandModel);
        return intent;
    }

    @BindView(R.id.tv_land_name)
    TextView tvLandName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land);
        ButterKnife.bind(this);
        // Registration happens before any event can arrive and is undone in onDestroy, so the two
        // @Subscribe methods fire only while the screen exists.
        EventBus.getDefault().register(this);
        landNum = getIntent().getIntExtra("land_num", 0);
        LoadingManager.getInstance().show(this);
        // The shared index is reset to 0 before the request; updateLandCount overwrites it when
        // the mech list arrives.
        GameStateHolder.getInstance().setCurrentIndex(0);
        statHelper.requestMechList("0", 0, landDataCallback);
        initViewPager();
        showGuide();
    }

    // Shows the land guide once, until it has been dismissed
    private void showGuide() {
        boolean guide = PreferencesHelper.getInstance(this).getBoolean("landGuide");
        if (!guide) {
            GuideManager.GuideItem guideItem = GuideManager.getInstance().getGuide(12);
            guideDialog = new GuideDialog();
            // The landGuide flag is written only from this callback. Clearing guideDialog here
            // stops onStop from dismissing a dialog that is already gone.
            guideDialog.setSingleStep(guideItem.imageRes, guideItem.rawRes, dialog -> {
                guideDialog=null;
                PreferencesHelper.getInstance(LandActivity.this).putBoolean("landGuide", true);
            });
            guideDialog.show(getSupportFragmentManager(), "");
        }
    }

    private void initViewPager() {
        // landModel is kept in a field because the page listener reads land names from it on every
        // selection.
        landModel = (ExploreLandModel) getIntent().getSerializableExtra("land_data");
        List<LandFragment> list = new ArrayList<>();

        // Every page gets the same model plus its own position; for example, landNum 3 makes pages
        // 0, 1 and 2.
        for (int i = 0; i < landNum; i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", landModel);
            bundle.putInt("position", i);
            list.add(LandFragment.newInstance(bundle));
        }
        adapter = new LandAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                indicatorView.setSelection(i);
                // Page i's title is the name of land i in landModel. Appending "" shows a null
                // name as "null".
                tvLandName.setText(landModel.getDat().get(i).getLand_name() + "");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // The dot count uses landNum, the same value that sized the pager, so dots and pages
        // match.
        indicatorView.setCount(landNum);
        indicatorView.setSelection(0);
        indicatorView.setPadding(6);
        indicatorView.setRadius(4);
        indicatorView.setAnimationType(AnimationType.DROP);

        // The first page's title is set here; later titles come from onPageSelected.
        tvLandName.setText(landModel.getDat().get(0).getLand_name() + "");
    }


    /**
     * This class is static and holds a weak reference to the activity. Either outcome dismisses
     * the loading indicator, but only onData touches the activity.
     */
    public static class LandDataCallback implements ResultListener<BaseModel> {

        private WeakReference<LandActivity> activityRef;

        public LandDataCallback(WeakReference<LandActivity> activity) {
            this.activityRef = activity;
        }

        @Override
        public void onResult(int code, String msg) {
            // A failed request leaves the shared current index at the 0 set in onCreate.
            LoadingManager.getInstance().dismiss();

        }

        @Override
        public void onData(BaseModel data) {
            LoadingManager.getInstance().dismiss();
            if (getActivityRef().get() != null) {
                // updateLandCount ignores data that is not a MechLibsModel, so other replies
                // change nothing.
                getActivityRef().get().updateLandCount(data);
            }

        }

        public WeakReference<LandActivity> getActivityRef() {
            return activityRef;
        }
    }


    /**
     * Serves the prebuilt LandFragment list by index; the adapter creates no fragments itself.
     */
    public static class LandAdapter extends FragmentPagerAdapter {
        private List<LandFragment> fragments;

        public LandAdapter(FragmentManager fm, List<LandFragment> fragments) {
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


    @Override
    protected void onStop() {
        super.onStop();
        // dismissAllowingStateLoss is used because state may already be saved by onStop, and a
        // plain dismiss can throw then.
        if (null != guideDialog) {
            guideDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any ExploreCityEvent closes the screen, whatever its contents.
     */
    @Subscribe
    public void exploreCityEventModule(final ExploreCityEvent event) {
        finish();
    }

    // Posted by LandDetailsActivity and CrystalMineDetailsActivity once an explore is dispatched.
    @Subscribe
    public void exploreResultEventModule(final ExploreResultEvent event) {
        finish();
    }

    @OnClick(R.id.iv_award_close)
    public void onViewClicked() {
        finish();
    }

    // Counts mechs that are shown and not yet explored
    private void updateLandCount(BaseModel data) {
        if (data instanceof MechLibsModel) {
            MechLibsModel libsModel = (MechLibsModel) data;
            MechLibsModel.Dat dat = libsModel.dat;
            int count = 0;
            for (int i = 0; i < dat.getDat().size(); i++) {
                MechModel mechModel = dat.getMech_data().get(i);
                // A mech counts only if explore_status is 0 and mech_show is 1. For example, three
                // mechs with (0,1), (1,1) and (0,0) give a count of 1, which replaces the 0 stored
                // in onCreate.
                if (mechModel.getExplore_status() == 0 && mechModel.getMech_show() == 1) {
                    count++;
                }
            }
            GameStateHolder.getInstance().setCurrentIndex(count);
        }
    }
}
