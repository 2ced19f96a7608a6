/*
 * Shows the crystal mine description and lets the player start an exploration of it. The launch
 * intent carries the mine id and a Serializable CityData. Pressing explore checks that at least
 * one life remains, clears the shared image list in GameStateHolder and opens
 * ExploreChooseMechActivity for request 2000 with the city's use types. A 1000 result from that
 * screen is what closes this one.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data.ExploreResultEvent;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.model.ExploreLandModel;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.TextFormatter;

import org.greenrobot.eventbus.EventBus;

//水晶矿详情
public class CrystalMineDetailsActivity extends BaseActivity {
    /**
     * CityData travels as a Serializable extra under "city", which onCreate reads back with
     * getSerializableExtra and a cast.
     */
    public static Intent newIntent(Context context, ExploreLandModel.CityData cityData, int mineId) {
        Intent intent = new Intent(context, CrystalMineDetailsActivity.class);
        intent.putExtra("id", mineId);
        intent.putExtra("city", cityData);
        return intent;
    }

    @BindView(R.id.tv_content)
    TextView tvContent;

    private int mineId;//矿Id
    private ExploreLandModel.CityData cityData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crystal_mine_details);
        ButterKnife.bind(this);

        mineId = getIntent().getIntExtra("id", 0);
        cityData = (ExploreLandModel.CityData) getIntent().getSerializableExtra("city");

        // Posting queues the work on the UI thread to run after the view is attached, so the
        // TextView has a measured width when wrapTextToWidth gets it. The raw text is set first
        // because the formatter is given the view, not the string.
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                CrystalMineDetailsActivity.this.tvContent.setText("水晶矿场是一座漂浮在空中的岛屿，没有人知道它是什么时候出现的，也没人知道它为什么会漂浮在空中，希望通过你的探索可以解开水晶矿场更多的秘密。\n" +
                        "探索水晶矿场可以获得踢卡水晶，踢卡水晶可以用来强化你的踢卡机甲。");
                CrystalMineDetailsActivity.this.tvContent.setText(TextFormatter.wrapTextToWidth(CrystalMineDetailsActivity.this.tvContent));
            }
        });
    }

    @OnClick({R.id.ll_explore, R.id.iv_award_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_award_close:
                finish();
                break;
            case R.id.ll_explore:
                // With fewer than one life the press only shows a toast and nothing is launched.
                if (GameStateHolder.getInstance().getLives() < 1) {
                    CommonUtil.showToast("快去学习单词收集探索能量吧!");
                    return;
                }
                // The shared image list is emptied before the chooser opens, so the new
                // exploration starts from an empty list.
                GameStateHolder.getInstance().getImgLibs().clear();
                startActivityForResult(ExploreChooseMechActivity.createIntent(this, -1, cityData.getUse_types()), 2000);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 1000 result for request 2000 broadcasts ExploreResultEvent and closes this screen.
        // Any other result leaves it open.
        if (requestCode == 2000 && resultCode == 1000) {
            EventBus.getDefault().post(new ExploreResultEvent());
            finish();
        }
    }
}
