/*
 * Settings screen shown before MainActivity that records a requestServer value, a systemDevice
 * flag and an oneblood value, and can clear the map cache. onCreate resets three preference keys,
 * blanks two stored tokens, writes oneblood as 0 and checks the default radio buttons. Each radio
 * group's listener then writes its choice to PreferencesHelper whenever it changes. Tapping the go
 * view deletes the map cache directory if that option is checked, starts MainActivity and closes
 * this screen.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.util.CachePaths;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.FileUtils;
import com.obrivex.fight.englishfight.util.PreferencesHelper;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.rb_release)
    RadioButton rbRelease;
    @BindView(R.id.rb_debug)
    RadioButton rbDebug;
    @BindView(R.id.rb_beta)
    RadioButton rbBeta;
    @BindView(R.id.rb_bugfix)
    RadioButton rbBugfix;
    @BindView(R.id.rb_no)
    RadioButton rbNo;
    @BindView(R.id.rb_yes)
    RadioButton rbYes;
    @BindView(R.id.rg_environment)
    RadioGroup rgEnvironment;
    @BindView(R.id.rg_user)
    RadioGroup rgUser;
    @BindView(R.id.rb_more_blood)
    RadioButton rbMoreBlood;
    @BindView(R.id.rb_one_blood)
    RadioButton rbOneBlood;
    @BindView(R.id.rg_blood)
    RadioGroup rgBlood;
    @BindView(R.id.rb_no_clear_map)
    RadioButton rbNoClearMap;
    @BindView(R.id.rb_clear_map)
    RadioButton rbClearMap;
    @BindView(R.id.rg_clear_map_res)
    RadioGroup rgClearMapRes;

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // The three keys that the listeners below write are reset through removeWithLength before
        // any choice is made.
        PreferencesHelper.getInstance(BaseApplication.getInstance()).removeWithLength("requestServer");
        PreferencesHelper.getInstance(BaseApplication.getInstance()).removeWithLength("systemDevice");
        PreferencesHelper.getInstance(BaseApplication.getInstance()).removeWithLength("oneblood");

        // Both tokens are overwritten with empty strings rather than removed.
        PreferencesHelper.getInstance(this).putString("fight_token", "");
        PreferencesHelper.getInstance(this).putString("fight_uwi261", "");
        // the build flavor is fixed to "release" here
        if ("debug".equals("release")) {
            rbDebug.setChecked(true);
        } else if ("bugfix".equals("release")) {
            rbBugfix.setChecked(true);
        } else if ("beta".equals("release")) {
            rbBeta.setChecked(true);
        }
        // oneblood is written directly because the default check on the next line runs before
        // rgBlood has a listener.
        PreferencesHelper.getInstance(BaseApplication.getInstance()).putInt("oneblood", 0);
        // No listener is attached yet, so these default checks write nothing. systemDevice stays
        // unset until the user picks an option.
        rbMoreBlood.setChecked(true);
        rbNo.setChecked(true);

        // Each listener writes on every change, so the last selection made before tapping go is
        // the one that persists.
        rgEnvironment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids that match no case cause no write.
                switch (checkedId) {
                    case R.id.rb_release:
                        PreferencesHelper.getInstance(BaseApplication.getInstance()).putString("requestServer", "release");
                        break;
                    case R.id.rb_debug:
                        PreferencesHelper.getInstance(BaseApplication.getInstance()).putString("requestServer", "debug");
                        break;
                    case R.id.rb_beta:
                        PreferencesHelper.getInstance(BaseApplication.getInstance()).putString("requestServer", "beta");
                        break;
                    case R.id.rb_bugfix:
                        PreferencesHelper.getInstance(BaseApplication.getInstance()).putString("requestServer", "bugfix");
                        break;
                }
            }
        });
        rgUser.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_no:
                        PreferencesHelper.getInstance(BaseApplication.getInstance()).putInt("systemDevice", 0);
                        break;
                    case R.id.rb_yes:
                        PreferencesHelper.getInstance(BaseApplication.getInstance()).putInt("systemDevice", 1);
                        break;
                }
            }
        });
        rgBlood.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_more_blood:
                        PreferencesHelper.getInstance(BaseApplication.getInstance()).putInt("oneblood", 0);
                        break;
                    case R.id.rb_one_blood:
                        PreferencesHelper.getInstance(BaseApplication.getInstance()).putInt("oneblood", 1);
                        break;
                }
            }
        });

        rgClearMapRes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });

    }

    @OnClick(R.id.tv_go)
    public void onViewClicked() {
        // A tap that isDoubleClick reports as a double click returns early, so the cache is not
        // deleted twice and MainActivity is not started twice.
        if (CommonUtil.isDoubleClick()) return;
        // The clear-map choice is read from the button state at this point and is never stored in
        // preferences.
        if (rbClearMap.isChecked()) {
            FileUtils.deleteFile(String.format("%s", CachePaths.mapGameCacheDir));
        }
        startActivity(MainActivity.createIntent(this, true));
        // Finishing removes the settings screen, so pressing back from MainActivity does not
        // return here.
        finish();
    }
}
