/*
 * Shows the activity_upkeep layout and does nothing more; it binds no views and reads nothing from
 * the starting intent.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;

public class UpkeepActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upkeep);
    }
}
