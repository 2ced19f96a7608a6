/*
 * Shows one city exploration in progress. When its view is created it asks the server for the
 * exploration's clock data, and the reply fills in the city background, up to four mech icons, an
 * award box and a countdown that a Handler advances once a second. ExploreCityEvent posts for the
 * same page position replace the remaining seconds. When the countdown reaches zero, or the speed
 * button is pressed for the special explore id, it resets the player's explore limit, opens the
 * finished screen and asks the host ExploringCityActivity to remove this page. The network
 * callback and the Handler hold the fragment only through WeakReferences, so a collected fragment
 * is skipped. onDestroyView undoes the binding, the EventBus registration and any pending ticks
 * made while the view existed.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.base.BaseFragment;
import com.obrivex.fight.englishfight.data.ExploreCityEvent;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.data2.MechConfig;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.ExploreClockModel;
import com.obrivex.fight.englishfight.model.ExploreEquipModel;
import com.obrivex.fight.englishfight.model.ExploreEventModel;
import com.obrivex.fight.englishfight.model.MechConfigModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.activity.AwardNewVersionActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploreFinishedActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploringCityActivity;
import com.obrivex.fight.englishfight.ui.activity.SpeedWayActivity;
import com.obrivex.fight.englishfight.ui.view.CircleImageView;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LoadingManager;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExploringCityFragment extends BaseFragment {
    /**
     * Replaced on every createView and used once in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_city_img)
    ImageView ivCityImg;
    @BindView(R.id.iv_one)
    CircleImageView ivOne;
    @BindView(R.id.iv_two)
    CircleImageView ivTwo;
    @BindView(R.id.iv_three)
    CircleImageView ivThree;
    @BindView(R.id.iv_four)
    CircleImageView ivFour;
    //定时器
    private int remainingSeconds = 1;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_left_time)
    LinearLayout llLeftTime;
    @BindView(R.id.iv_speed)
    ImageView ivSpeed;
    @BindView(R.id.iv_box)
    ImageView ivBox;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Inflated only once and returned again on later createView calls, so the arguments are also
     * read only the first time.
     */
    private View rootView5;
    /**
     * Comes from the "data" argument; its use_mechs list may later be filled from the server
     * reply.
     */
    private ExploreEquipModel.Dat exploreData;
    private List<ExploreEventModel.AwardData> awardData;
    /**
     * This page's index, compared against ExploreCityEvent positions so that only events for this
     * page change its timer.
     */
    private int position;

    /**
     * Passed to every clock request; it reaches the fragment only through a WeakReference.
     */
    private ModelCallback modelCallback = new ModelCallback(new WeakReference<>(this));

    /**
     * The bundle is expected to carry a Serializable "data" of type ExploreEquipModel.Dat and an
     * int "position", both read in createView.
     */
    public static ExploringCityFragment newInstance(Bundle bundle) {
        ExploringCityFragment fragment = new ExploringCityFragment();

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView5 == null) {
            rootView5 = inflater.inflate(R.layout.fragment_exploring_city, container, false);
            exploreData = (ExploreEquipModel.Dat) getArguments().getSerializable("data");
            position = getArguments().getInt("position");
        }
        // remainingSeconds starts at 1, so the first createView skips this; a recreated view
        // reloads only after server data or an event has set a value above 1.
        if (remainingSeconds > 1) {
            loadExploreData();
        }
        // Binds every time the view is returned, pairing with the unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView5);
        // EventBus rejects registering the same subscriber twice, so this depends on onDestroyView
        // having unregistered the previous view's registration.
        EventBus.getDefault().register(this);
        return rootView5;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation; the reply arrives later through modelCallback.
        loadExploreData();
    }

    private void loadExploreData() {
        // The loading indicator is dismissed either by showExploreData or by onLoadFailed.
        LoadingManager.getInstance().show(getActivity());
        // When statHelper is null, no request is sent.
        if (statHelper != null)
            statHelper.requestExploreClock(exploreData.getExplore_id(), modelCallback);
    }

    /**
     * Static so the pending request does not hold the fragment itself; only the WeakReference
     * points to it.
     */
    public static class ModelCallback implements ResultListener<BaseModel> {
        private WeakReference<ExploringCityFragment> fragmentRef;

        public WeakReference<ExploringCityFragment> getFragmentRef() {
            return fragmentRef;
        }

        public ModelCallback(WeakReference<ExploringCityFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        @Override
        public void onData(BaseModel model) {

            // A null model is ignored, and so is a reply that arrives after the fragment has been
            // collected.
            if (model != null) {
                ExploringCityFragment fragment = getFragmentRef().get();
                if (fragment != null) {
                    // Any exception from showExploreData, such as a failed cast or a view field
                    // already nulled by unbind, is printed and swallowed.
                    try {
                        fragment.showExploreData(model);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        @Override
        public void onResult(int code, String message) {
            // Every error code and message leads to the same result: the loading indicator is
            // hidden and no retry is made.
            ExploringCityFragment fragment = getFragmentRef().get();
            if (fragment != null) {
                fragment.onLoadFailed();
            }
        }
    }

    public void showExploreData(BaseModel model) {
        LoadingManager.getInstance().dismiss();
        if (model != null) {
            // The reply must be an ExploreClockModel; any other type fails this cast and is caught
            // by ModelCallback.
            ExploreClockModel mModels = (ExploreClockModel) model;
            awardData = mModels.getDat().getAward_data();
            // The award box is shown only when the reply lists at least one award.
            if (awardData != null && awardData.size() > 0) {
                ivBox.setVisibility(View.VISIBLE);
            } else {
                ivBox.setVisibility(View.GONE);
            }
            // A city id of -1 uses the bundled background image instead of loading bg_url.
            if (exploreData.getCity_id() == -1) {
                ivCityImg.setImageResource(R.mipmap.sjkc_bg);
            } else {
                ((BaseActivity) getActivity()).loadImage(exploreData.getBg_url(), -1, ivCityImg);
            }

            ivSpeed.setVisibility(View.VISIBLE);
            // The server's mech list is adopted only when the arguments carried none, and it is
            // stored in exploreData so later reloads keep it.
            if (exploreData.getUse_mechs().size() == 0) {
                exploreData.setUse_mechs(mModels.getDat().getUse_mechs());
            }
            // Only the first four mechs get an icon; the index picks the slot, and slots beyond
            // the list's size keep their layout visibility.
            for (int i = 0; i < exploreData.getUse_mechs().size(); i++) {
                MechConfigModel tModel = MechConfig.getInstance().get(exploreData.getUse_mechs().get(i));
                if (i == 0) {
                    PicLoader.loadMechIcon(getActivity(), tModel, ivOne);
                    ivOne.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    PicLoader.loadMechIcon(getActivity(), tModel, ivTwo);
                    ivTwo.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    PicLoader.loadMechIcon(getActivity(), tModel, ivThree);
                    ivThree.setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    PicLoader.loadMechIcon(getActivity(), tModel, ivFour);
                    ivFour.setVisibility(View.VISIBLE);
                }
            }
            tvTitle.setVisibility(View.VISIBLE);
            // After the countdown has finished, remainingSeconds is 0, so a later reply does not
            // restart the timer; an event can also stop it by setting 0 or less.
            if (remainingSeconds > 0) {
                // The server's left_time replaces the local value; for example, 90 shows the
                // 90-second text now and the first tick follows one second later.
                remainingSeconds = mModels.getDat().getLeft_time();
                updateTimeText();
                // countdownHandler is null after onDestroyView, so a recreated view builds a new
                // one.
                if (countdownHandler == null) {
                    countdownHandler = new CountdownHandler(new WeakReference<>(this));
                }
                // Clearing pending ticks first keeps two replies from running two tick chains,
                // which would take two seconds off per second.
                countdownHandler.removeCallbacksAndMessages(null);
                // What code 1 is the only message CountdownHandler acts on.
                countdownHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    /**
     * Only hides the loading indicator; the screen keeps whatever it showed before.
     */
    public void onLoadFailed() {
        LoadingManager.getInstance().dismiss();
    }

    /**
     * Changes only the counter; the shown text catches up at the next tick.
     */
    @Subscribe
    public void exploreCityEventModule(ExploreCityEvent milestoneCityEvent) {
        // Each open page receives every event, so the position check keeps other pages' times out
        // of this one.
        if (milestoneCityEvent.getPosition() == position) {
            remainingSeconds = milestoneCityEvent.getLeftTime();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the view fields first; the steps below stop anything that could still reach
        // them.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Removing pending ticks keeps tickCountdown from touching the nulled views or finishing
        // the exploration after the view is gone.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
    }

    /**
     * Static with a WeakReference, so queued messages do not keep a destroyed fragment in memory.
     */
    private static class CountdownHandler extends Handler {
        WeakReference<ExploringCityFragment> fragmentRef;

        public WeakReference<ExploringCityFragment> getFragmentRef() {
            return fragmentRef;
        }

        public CountdownHandler(WeakReference<ExploringCityFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ExploringCityFragment fragment = getFragmentRef().get();
                if (fragment != null) {
                    fragment.tickCountdown();
                }
            }
        }
    }

    /**
     * The no-argument Handler constructor attaches to the looper of the thread that constructs the
     * fragment, which is where the ticks run.
     */
    private CountdownHandler countdownHandler = new CountdownHandler(new WeakReference<>(this));

    /**
     * Starting from 3, the ticks show 2, then 1, and the third tick reaches 0 and finishes without
     * scheduling another tick.
     */
    private void tickCountdown() {
        remainingSeconds -= 1;

        // Using <= instead of == also ends the countdown when an event has already set the value
        // to 0 or below.
        if (remainingSeconds <= 0) {
            finishExplore();
        } else {
            updateTimeText();
            countdownHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    private void updateTimeText() {
        String leftTime = CommonUtil.formatDuration(remainingSeconds);
        tvTime.setText(leftTime);
    }

    @OnClick({R.id.iv_speed, R.id.iv_box})
    public void onViewClicked(View view) {
        // A click that CommonUtil.isRepeatedWithin(500) flags is dropped, on top of the binding's
        // own debouncing.
        if (CommonUtil.isRepeatedWithin(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_speed:
                // For explore id -10000 the speed button ends the exploration at once instead of
                // opening the speed screen.
                if (exploreData.getExplore_id() == -10000) {
                    finishExplore();
                    return;
                }
                // The level passed to SpeedWayActivity comes from the remaining seconds at the
                // moment of the click.
                int level = CommonUtil.getTimeLevel(remainingSeconds);
                startActivity(SpeedWayActivity.createIntent(getActivity(), exploreData.getExplore_id(), level, position));
                break;
            case R.id.iv_box:
                // The award list is wrapped in an ExploreEventModel.Dat only to reuse the preview
                // screen; the box is visible only when that list is non-empty.
                ExploreEventModel.Dat mData = new ExploreEventModel.Dat();
                mData.setAward_data(awardData);
                startActivity(AwardNewVersionActivity.createPreviewIntent(getActivity(), mData, true, -1));
                break;
        }
    }

    /**
     * 结束探索
     */
    private void finishExplore() {
        // This changes the shared player state, so other screens see an explore limit of 0 from
        // this point on.
        GameStateHolder.getInstance().getPlayerStat().setExplore_limit(0);
        startActivity(ExploreFinishedActivity.newIntent(getActivity(), 2));
        // The finished screen is started before the page is removed; the host activity must be an
        // ExploringCityActivity for the cast in returnToCityMap.
        returnToCityMap();
    }

    /**
     * 通知所在 Activity 移除当前页
     */
    private void returnToCityMap() {
        ((ExploringCityActivity) getActivity()).onPageRemoved(this);
    }

}
