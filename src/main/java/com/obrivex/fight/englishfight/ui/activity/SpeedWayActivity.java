/*
 * Offers three options for an item identified by the id, limitHour and position extras that
 * createIntent packs. Each option checks GameStateHolder where required. If the check passes, it
 * opens ChooseCityEnergyActivity or ChooseSuperCardActivity for a result with request code 2000. A
 * reply with result code 1000 closes this screen as well, and the close view simply finishes.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.util.CommonUtil;

public class SpeedWayActivity extends BaseActivity {

    @BindView(R.id.rl_purple_gem)
    RelativeLayout rlPurpleGem;
    /**
     * All three default to 0 when the extras are absent.
     */
    private int itemId;
    private int limitHour;
    private int position;

    public static Intent createIntent(Context context, int id, int limitHour, int position) {
        Intent intent = new Intent(context, SpeedWayActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("limitHour", limitHour);
        intent.putExtra("position", position);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_way);
        ButterKnife.bind(this);
        itemId = getIntent().getIntExtra("id", 0);
        limitHour = getIntent().getIntExtra("limitHour", 0);
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code leaves this screen open so the player can try another
        // option.
        if (requestCode == 2000 && resultCode == 1000) {
            finish();
        }
    }

    @OnClick({R.id.iv_award_close, R.id.rl_battery, R.id.rl_card, R.id.rl_purple_gem})
    public void onViewClicked(View view) {
        // Taps that isDoubleClick reports as double clicks are ignored.
        if (CommonUtil.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.iv_award_close:
                finish();
                break;
            case R.id.rl_battery:
                // Zero or negative lives stop here with a toast; one or more lets the battery
                // option proceed.
                if (GameStateHolder.getInstance().getLives() < 1) {
                    CommonUtil.showToast("能量值不足1颗,无法加速");
                    return;
                }
                // The second argument, 0 here and 1 in the gem option, is the only difference
                // between the two ChooseCityEnergyActivity calls.
                startActivityForResult(ChooseCityEnergyActivity.newIntent(this, itemId, 0, limitHour, position), 2000);
                break;
            case R.id.rl_card:
                // The card option opens without any resource check here.
                startActivityForResult(ChooseSuperCardActivity.newIntent(this, itemId, position), 2000);
                break;
            case R.id.rl_purple_gem:
                // Integer division makes this true for fewer than 10 crystals: 9 / 10 is 0 and is
                // blocked, while 10 / 10 is 1 and proceeds.
                if (GameStateHolder.getInstance().getPlayerStat().getCrystal_num() / 10 < 1) {
                    // A positive show_wx_game also opens BigImgActivity at show_wx_url after the
                    // toast. Either way the option returns without launching.
                    if (GameStateHolder.getInstance().getPlayerStat().getShow_wx_game() > 0) {
                        CommonUtil.showToast("踢卡水晶不足10颗,无法加速\n体验互动英语，获取更多踢卡水晶");
                        startActivity(BigImgActivity.newIntent(this, GameStateHolder.getInstance().getPlayerStat().getShow_wx_url(), "interaction_english", 1, 1));
                    } else {
                        CommonUtil.showToast("踢卡水晶不足10颗,无法加速");
                    }
                    return;
                }
                startActivityForResult(ChooseCityEnergyActivity.newIntent(this, itemId, 1, limitHour, position), 2000);
                break;
        }
    }
}
