/*
 * Shows one land that can be explored: its name, a background image, an optional element image and
 * a three-column grid of postcards, all taken from the CityData passed in the intent. Exploration
 * work goes to an ExplorePreStudyManager, whose events are registered in onCreate and unregistered
 * in onDestroy, and whose cancelled flag follows the pause/start/resume cycle. The current level
 * and total score in the GameStateHolder singleton act as a signal: onCreate zeroes both, and when
 * both read 1 on return, onStart shows a dark overlay and onResume zeroes them and replays the
 * explore click. A result with request code 2000 and result code 1000 posts an ExploreResultEvent
 * and closes the screen.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.DividerItemDecoration;
import com.obrivex.fight.englishfight.adapters.PostcardAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data.ExploreResultEvent;
import com.obrivex.fight.englishfight.data2.ExplorePreStudyManager;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.model.ExploreAwardItem;
import com.obrivex.fight.englishfight.model.ExploreLandModel;
import com.obrivex.fight.englishfight.model.PlayerStatModel;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.ScreenUtil;

import java.util.ArrayList;

/**
 * 土地探索
 */
public class LandDetailsActivity extends BaseActivity {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.iv_tk_star_award_head)
    ImageView ivTkStarAwardHead;
    @BindView(R.id.tv_land_name)
    TextView tvLandName;
    @BindView(R.id.iv_award_close)
    ImageView ivAwardClose;
    @BindView(R.id.iv_city_bg)
    ImageView ivCityBg;
    @BindView(R.id.iv_element)
    ImageView ivElement;
    @BindView(R.id.ll_explore)
    LinearLayout llExplore;
    /**
     * Created in onCreate and filled once from cityData's postcard list.
     */
    private PostcardAdapter adapter;
    /**
     * Read from the "city" extra in onCreate; the element click handler and the explore branch
     * both use it, so it must be set before any click arrives.
     */
    private ExploreLandModel.CityData cityData;
    private String title;
    @BindView(R.id.viewBlack)
    View viewBlack;
    /**
     * Lives for the whole activity: events are registered right after it is built and unregistered
     * in onDestroy, so they stay registered across pauses.
     */
    private ExplorePreStudyManager presenter;

    /**
     * The extras written here, "city" and "title", are the keys onCreate reads back; the CityData
     * goes in as a Serializable and is cast back on read.
     */
    public static Intent createIntent(Context context, ExploreLandModel.CityData data, String title) {
        Intent intent = new Intent(context, LandDetailsActivity.class);
        intent.putExtra("city", data);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land_details);
        // Zeroing both counters here means a level and score of 1 seen later in onStart or
        // onResume were set after this screen opened.
        GameStateHolder.getInstance().setCurrentLevel(0);
        GameStateHolder.getInstance().setTotalScore(0);
        presenter = new ExplorePreStudyManager(this);
        presenter.registerEvents();
        // Binding has to follow setContentView so the ids can be found in the inflated layout, and
        // it must come before the first use of tvLandName below.
        ButterKnife.bind(this);
        cityData = (ExploreLandModel.CityData) getIntent().getSerializableExtra("city");
        title = getIntent().getStringExtra("title");
        tvLandName.setText(title);
        loadImage(cityData.getImg_url(), -1, ivCityBg);
        // The element image is only loaded when element_status is 1; otherwise ivElement keeps
        // whatever the layout gives it, and its click handler checks the same condition.
        if (cityData.getElement_status() == 1) {
            loadImage(cityData.getElement_url(), -1, ivElement);
        }
        // Only a screen height of exactly 240 gets this change: the background's top margin
        // becomes 2 dp converted to pixels.
        if (ScreenUtil.getScreenHeight(this) == 240) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivCityBg.getLayoutParams();
            layoutParams.setMargins(0, ScreenUtil.dpToPx(this, 2), 0, 0);
            ivCityBg.setLayoutParams(layoutParams);
        }
        // Three postcards per row; nested scrolling and focus are turned off so the grid does not
        // take the outer scroll or the initial focus.
        recycleView.setLayoutManager(new GridLayoutManager(this, 3));
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setHasFixedSize(true);
        recycleView.setFocusable(false);
        adapter = new PostcardAdapter(this);
        recycleView.setAdapter(adapter);
        recycleView.addItemDecoration(new DividerItemDecoration(this));
        adapter.setNewData(cityData.getPostcard_data());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared here as well as in onStart so a pause followed by a resume without a restart
        // still re-enables the manager.
        presenter.setCancelled(false);
        // Both values must be exactly 1; for example level 1 with score 0 leaves everything as it
        // is. Resetting them first stops the click from being replayed on the next resume.
        if (GameStateHolder.getInstance().getCurrentLevel() == 1 && GameStateHolder.getInstance().getTotalScore() == 1) {
            GameStateHolder.getInstance().setCurrentLevel(0);
            GameStateHolder.getInstance().setTotalScore(0);
            // performClick goes through the bound listener into onViewClicked, so it takes the
            // same explore branch and the same repeat check as a real tap.
            llExplore.performClick();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs before onResume, so the overlay is already shown when onResume replays the
        // explore click; in every other case it is hidden.
        if (GameStateHolder.getInstance().getCurrentLevel() == 1 && GameStateHolder.getInstance().getTotalScore() == 1) {
            viewBlack.setVisibility(View.VISIBLE);
        } else {
            viewBlack.setVisibility(View.GONE);
        }
        presenter.setCancelled(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The manager is marked cancelled while the screen is not in the foreground; onStart and
        // onResume clear the mark.
        presenter.setCancelled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unregisterEvents();
    }


    @OnClick({R.id.iv_award_close, R.id.iv_element, R.id.ll_explore})
    public void onViewClicked(View view) {
        // Drops the click when CommonUtil.isRepeatedWithin(1000) reports a repeat, which covers
        // all three buttons.
        if (CommonUtil.isRepeatedWithin(1000)) return;
        switch (view.getId()) {
            case R.id.iv_award_close:
                finish();
                break;
            case R.id.iv_element:
                // With element_status other than 1 the tap does nothing. Otherwise a one-item list
                // of status 1 and type 4, built from the element's name, image, note and audio,
                // opens the keepsake details screen.
                if (cityData.getElement_status() == 1) {
                    ArrayList<ExploreAwardItem> arrayList = new ArrayList<>();
                    ExploreAwardItem item = new ExploreAwardItem();
                    item.status = 1;
                    item.type = 4;
                    item.name = cityData.getElement_name();
                    item.img = cityData.getElement_url();
                    item.note = cityData.getElement_note();
                    item.audio = cityData.getElement_audio();
                    arrayList.add(item);
                    startActivity(KeepSakeDetailsActivity.createIntent(LandDetailsActivity.this, arrayList, "元素结晶"));
                }
                break;
            case R.id.ll_explore:
                PlayerStatModel playerStat = GameStateHolder.getInstance().getPlayerStat();
                // A positive explore id means an exploration is already recorded, so its data is
                // requested instead of starting a new one.
                if (playerStat.getExplore_id() > 0) {
                    presenter.requestExploreData(playerStat.getExplore_id());
                } else {
                    // An explore_limit of 1 blocks at once with reason 2; any other value goes on
                    // to check mech_rest.
                    if (playerStat.getExplore_limit() != 1) {
                        boolean hasRest = false;
                        // Stops at the first positive entry. For example [0, 0, 3] finds 3 and
                        // starts exploring, while [0, 0] or an empty list leaves hasRest false and
                        // blocks with reason 1.
                        for (Integer integer : playerStat.getMech_rest()) {
                            if (integer > 0) {
                                hasRest = true;
                                break;
                            }
                        }
                        if (hasRest) {
                            presenter.startExplore(cityData);
                            // Returning here keeps the blocked call below from running after a
                            // successful start.
                            return;
                        }
                        //没有了
                        presenter.onExploreBlocked(1);
                    } else {
                        presenter.onExploreBlocked(2);
                    }
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result is only passed to super.
        if (requestCode == 2000 && resultCode == 1000) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ExploreResultEvent());
            finish();
        }
    }


}
