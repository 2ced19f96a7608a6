/*
 * Hosts a CallUpStepThirdFragment set up for the missile flow. createIntent stores a mail id
 * extra, onCreate reads it into mailId, and createFragment passes it to the fragment as the
 * mail_id argument, with type set to missile.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.obrivex.fight.englishfight.ui.fragment.callup.CallUpStepThirdFragment;

public class MissilePlayerActivity extends SingleFragmentActivity {

    private int mailId = 0;

    public static Intent createIntent(Context context, int mailId) {
        Intent i = new Intent(context, MissilePlayerActivity.class);
        i.putExtra("mailId", mailId);
        return i;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so that mailId already holds the extra if the base class
        // builds the fragment during that call; a missing extra gives 0.
        mailId = getIntent().getIntExtra("mailId", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment createFragment() {
        CallUpStepThirdFragment callUpStepThirdFragment = new CallUpStepThirdFragment();

        Bundle bundle = new Bundle();
        bundle.putString("type", "missile");
        bundle.putInt("mail_id", mailId);

        callUpStepThirdFragment.setArguments(bundle);
        return callUpStepThirdFragment;
    }
}
