/*
 * Shows the result screen after a missile step, where the int extra can_next chooses between an
 * end state that offers a new missile play and a continue state that offers to pick the next
 * target. ButterKnife binds the three views in onCreate before bindIntentExtras runs, because that
 * method writes to the bound views. Either button opens the next screen and then closes this one;
 * the continue path forwards missile_id.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.util.CommonUtil;

public class MissileNextTargetActivity extends BaseActivity {
    @BindView(R.id.next_content_tv)
    TextView mNextContentTv;
    @BindView(R.id.next_target_btn)
    Button mNextTargetBtn;
    @BindView(R.id.next_play_missile_btn)
    Button mNextPlayMissileBtn;

    /**
     * Read from the missile_id extra, or 0 when the extra is absent, and passed unchanged to
     * SelectFriendActivity by the next-target button.
     */
    private int missileId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missile_next_target);
        ButterKnife.bind(this);
        bindIntentExtras();
    }

    private void bindIntentExtras() {
        // A missing can_next extra reads as 0 and so takes the end branch; any nonzero value takes
        // the continue branch.
        int canNext = getIntent().getIntExtra("can_next", 0);
        missileId = getIntent().getIntExtra("missile_id", 0);

        if(canNext == 0) {
            activityHelper.playInteractive(36);
            //结束
            mNextContentTv.setText(R.string.missile_end);
            // INVISIBLE rather than GONE keeps the hidden button's space in the layout; in each
            // branch exactly one of the two buttons is visible.
            mNextTargetBtn.setVisibility(View.INVISIBLE);
            mNextPlayMissileBtn.setVisibility(View.VISIBLE);
        } else {
            //继续
            activityHelper.playInteractive(35);
            mNextContentTv.setText(R.string.missile_decode);
            mNextTargetBtn.setVisibility(View.VISIBLE);
            mNextPlayMissileBtn.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.next_play_missile_btn, R.id.next_target_btn})
    public void onClick(View view) {
        // Returns without navigating or finishing when CommonUtil.isDoubleClick reports true.
        if (CommonUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.next_play_missile_btn:
                Intent intent = new Intent(this, MissileActivity.class);
                intent.putExtra("missile_play_type", 1);
                startActivity(intent);
                break;
            case R.id.next_target_btn:
                Intent intent2 = new Intent(this, SelectFriendActivity.class);
                intent2.putExtra("previous_activity", "MissileNextTargetActivity");
                intent2.putExtra("missile_id", missileId);
                startActivity(intent2);
                break;
        }
        // Runs after either branch, so this screen is removed and back navigation does not return
        // to it.
        finish();
    }
}
