/*
 * Lets the player spend explore energy or crystals to speed up exploring one city, then reports
 * the new remaining time. onCreate reads the intent extras, works out how many units the player
 * can afford and reserves one unit. The add, remove and use buttons go through onViewClicked,
 * which moves units between energyCount and useCount and redraws through refreshUseCount. Pressing
 * use sends speedUpExplore; on success onModelResult deducts the spent amount from GameStateHolder
 * and requests the explore clock. finishExplore then posts an ExploreCityEvent and closes with
 * result 1000, and network replies reach the activity only through CityEnergyCallback's weak
 * reference.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data.ExploreCityEvent;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.ExploreClockModel;
import com.obrivex.fight.englishfight.model.ExploreSpeedModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.ScreenUtil;

import java.lang.ref.WeakReference;

public class ChooseCityEnergyActivity extends BaseActivity {
    @BindView(R.id.btn_use)
    Button btnUse;
    private int cityId;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.rl_calue)
    RelativeLayout rlCalue;
    @BindView(R.id.iv_cost)
    ImageView ivcost;
    @BindView(R.id.tv_land_name)
    TextView tvLandName;

    /**
     * Units still available to add, not counting those already in useCount; add moves one unit
     * from here into useCount and remove moves it back, so their sum stays what onCreate computed.
     */
    private int energyCount;
    private int type;
    private int useCount;
    /**
     * Crystals per unit, used for tvNum: 10 when paying with crystals, 1 when paying with lives.
     */
    private int multiple = 1;
    private int position;
    /**
     * Upper bound checked by iv_add, where each selected unit counts as 2 against it.
     */
    private int limitHour;
    /**
     * Created once per activity and holds it weakly, so a pending request does not keep a closed
     * screen alive.
     */
    private CityEnergyCallback callback = new CityEnergyCallback(new WeakReference<>(this));

    /**
     * onCreate reads each extra back with default 0, so a missing cityId or limitHour becomes 0.
     */
    public static Intent newIntent(Context context, int cityId, int type,int limitHour, int position) {
        Intent intent = new Intent(context, ChooseCityEnergyActivity.class);
        intent.putExtra("id", cityId);
        intent.putExtra("type", type);
        intent.putExtra("limitHour", limitHour);
        intent.putExtra("position", position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city_energy);
        ButterKnife.bind(this);

        cityId = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);
        limitHour = getIntent().getIntExtra("limitHour", 0);
        position = getIntent().getIntExtra("position", 0);

        // Type 1 pays in crystals at 10 per unit, so 35 crystals give energyCount 3; any other
        // type pays one life per unit.
        if (type == 1) {
            energyCount = GameStateHolder.getInstance().getPlayerStat().getCrystal_num() / 10;
            multiple = 10;
        } else {
            energyCount = GameStateHolder.getInstance().getLives();
            multiple = 1;
        }

        useCount = 1;
        // One unit starts selected, so it is taken out of the available pool; with 35 crystals
        // this leaves energyCount 2 and useCount 1.
        energyCount--;

        refreshUseCount();

        int height = ScreenUtil.getScreenHeight(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlCalue.getLayoutParams();
        // Only screen heights of exactly 320 or 360 get a larger top margin on rlCalue; every
        // other height keeps the margin from the layout.
        switch (height) {
            case 240:
                break;
            case 320:
                params.topMargin = ScreenUtil.dpToPx(this, 10);
                break;
            case 360:
                params.topMargin = ScreenUtil.dpToPx(this, 15);
                break;
            default:
                break;
        }
        rlCalue.setLayoutParams(params);

        // For crystals, the title text and the cost icon change, and the icon is moved 21dp down.
        if (type == 1) {
            tvLandName.setText("使用踢卡水晶");
            RelativeLayout.LayoutParams ivCost = (RelativeLayout.LayoutParams) ivcost.getLayoutParams();
            ivCost.setMargins(0, ScreenUtil.dpToPx(this, 21),0,0);
            ivcost.setImageResource(R.mipmap.purple_gem_icon);
            ivcost.setLayoutParams(ivCost);
        }
    }

    @OnClick({R.id.iv_award_close, R.id.iv_add, R.id.iv_del, R.id.btn_use})
    public void onViewClicked(final View view) {
        // Rapid repeat taps are dropped before any branch runs.
        if (CommonUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_use:
                // Guards the use action even though refreshUseCount already makes the button
                // unclickable at zero.
                if (useCount == 0) {
                    return;
                }
                // A cityId of -10000 makes no request and finishes at once with left time 0, which
                // also shows the completion toast.
                if (cityId == -10000) {
                    finishExplore(0);
                } else {
                    LoadingManager.getInstance().show(this);
                    // The server call gets the payment kind as 2 for crystals and 1 for lives,
                    // plus the chosen unit count.
                    if (type == 1) {
                        statHelper.speedUpExplore(cityId, 2, useCount, callback);
                    } else {
                        statHelper.speedUpExplore(cityId, 1, useCount, callback);
                    }
                }
                break;
            case R.id.iv_del:
                // Removing stops at zero; each removal returns one unit to energyCount.
                if (useCount <= 0) {
                    if (type == 1) {
                        CommonUtil.showToast("消耗踢卡水晶已为0");
                    } else {
                        CommonUtil.showToast("消耗能量值已为0");
                    }
                    return;
                } else {
                    useCount--;
                    energyCount++;
                }
                refreshUseCount();
                break;
            case R.id.iv_add:
                // Checks run in order: out of units, then the hour limit, then the cap of 4 units.
                // With limitHour 5 and useCount 2, 4 < 5 so a third unit is added; at useCount 3,
                // 6 >= 5 refuses the next. With limitHour 0 every add is refused.
                if (energyCount <= 0) {
                    if (type == 1) {
                        CommonUtil.showToast("踢卡水晶不足，无法加速更多时间");
                    } else {
                        CommonUtil.showToast("探索能量不足，无法加速更多时间");
                    }
                    return;
                } else if (useCount * 2 >= limitHour) {
                    CommonUtil.showToast("最多只能加速" + limitHour + "小时");
                    return;
                } else if (useCount >= 4) {
                    if (type == 1) {
                        CommonUtil.showToast("最多只能消耗40个踢卡水晶");
                    } else {
                        CommonUtil.showToast("最多只能消耗4个能量值");
                    }
                    return;
                } else {
                    energyCount--;
                    useCount++;
                }
                refreshUseCount();
                break;
            case R.id.iv_award_close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the use button disabled and greyed at zero units. tvNum shows multiple * useCount, so
     * 3 crystal units show "X 30", and tvCost shows 2 * useCount, the same per-unit figure iv_add
     * compares with limitHour.
     */
    public void refreshUseCount() {
        if (useCount == 0) {
            btnUse.setClickable(false);
            btnUse.setBackgroundResource(R.mipmap.btn_bg_1);
        } else {
            btnUse.setClickable(true);
            btnUse.setBackgroundResource(R.mipmap.btn_to_strong);
        }

        tvNum.setText("X " + (multiple * useCount));

        tvCost.setText(String.valueOf(2 * useCount));
    }

    private void hideLoading() {
        LoadingManager.getInstance().dismiss();
    }

    /**
     * Handles two successive replies. A speed-up result deducts 10 * useCount crystals or useCount
     * lives from the shared state, then asks for the clock; the clock result carries the remaining
     * time into finishExplore.
     */
    private void onModelResult(BaseModel model) {
        if (model instanceof ExploreSpeedModel) {     // 加速成功
            if (type == 1) { // 踢卡水晶
                int current = GameStateHolder.getInstance().getPlayerStat().getCrystal_num();
                int useCrystal = current - 10 * useCount;
                GameStateHolder.getInstance().getPlayerStat().setCrystal_num(useCrystal);
            } else { // 探索能量
                int current = GameStateHolder.getInstance().getLives();
                int newValue = current - 1 * useCount;
                GameStateHolder.getInstance().setLives(newValue);
            }

            // 获取时钟，返回后结束页面
            statHelper.requestExploreClock(cityId, callback);
        } else if (model instanceof ExploreClockModel) {
            int leftTime = ((ExploreClockModel) model).getDat().getLeft_time();
            finishExplore(leftTime);
        }
    }

    /**
     * Listeners of ExploreCityEvent get the remaining time and the list position passed in at
     * launch. A remaining time of 0 or less also shows a completion toast before the screen closes
     * with result code 1000.
     */
    private void finishExplore(int leftTime) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ExploreCityEvent(leftTime, position));

        if (leftTime <= 0) {
            CommonUtil.showToast("完成探索");
        }

        Intent intent = new Intent();
        setResult(1000, intent);
        finish();
    }

    /**
     * Forwards replies only while the activity is still reachable; once it has been collected,
     * replies are dropped.
     */
    public static class CityEnergyCallback implements ResultListener<BaseModel> {
        private WeakReference<ChooseCityEnergyActivity> activityRef;

        public WeakReference<ChooseCityEnergyActivity> getActivityRef() {
            return activityRef;
        }

        public CityEnergyCallback(WeakReference<ChooseCityEnergyActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onData(BaseModel model) {
            if (activityRef.get() == null) {
                return;
            }

            activityRef.get().onModelResult(model);
        }

        /**
         * Failure replies only hide the loading indicator; the screen stays open with the current
         * selection.
         */
        @Override
        public void onResult(int errorCode, String message) {
            if (getActivityRef().get() == null) {
                return;
            }

            activityRef.get().hideLoading();
        }
    }
}
