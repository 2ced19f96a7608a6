/*
 * Shows a two-button menu. Home calls ActivityStackManager to finish every activity except the
 * main one, then closes this menu. Play missile opens SelectSecretMissileActivity for a player
 * whose is_vip value is not 0. A player with is_vip 0 gets PublicQRActivity instead, and this menu
 * stays open.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.ActivityStackManager;
import com.obrivex.fight.englishfight.data2.GameStateHolder;

public class SecretMenu extends BaseActivity {
    @BindView(R.id.secret_home)
    Button mSecretHome;
    @BindView(R.id.secret_play_missile)
    Button mSecretPlayMissile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_menu);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.secret_home, R.id.secret_play_missile})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.secret_home:
                ActivityStackManager.getInstance().finishAllExceptMain();
                break;
            case R.id.secret_play_missile:
                // Any is_vip value other than 0 goes on to the missile screen.
                int isVip = GameStateHolder.getInstance().getPlayerStat().getIs_vip();
                if(isVip == 0){
                    Intent vipIntent = new Intent(this, PublicQRActivity.class);
                    // The extras "type" 94 and "fromType" 1 are passed on to PublicQRActivity as
                    // they are.
                    vipIntent.putExtra("type", 94);
                    vipIntent.putExtra("fromType", 1);
                    startActivity(vipIntent);
                    // Returns before finish(), so the menu stays on the stack under
                    // PublicQRActivity.
                    return;
                }
                startActivity(new Intent(this, SelectSecretMissileActivity.class));
                break;
        }
        // Reached after either successful branch, closing the menu.
        finish();
    }
}
