package com.obrivex.fight.englishfight.start;

import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.support.GameTest;
import com.obrivex.fight.englishfight.ui.activity.OriginActivity;

import org.junit.Before;

/** The start tests: each on a newly installed app, with the user's way from the launcher. */
abstract class StartBase extends GameTest {

    @Before
    public void newInstall() {
        freshPreferences();
    }

    /** The launcher's intro video, skipped by a tap, then the game's start screen. */
    protected void startApp() {
        launch(OriginActivity.class);
        click(R.id.vv_container);
        waitFor(MainActivity.class);
    }

    /** A player already on the trial, with a name. */
    protected JSONObject returningPlayer() {
        JSONObject user = player().user();
        user.put("is_try", 1);
        user.put("nick_name", "Ann");
        return user;
    }

    /** A returning player's home screen. */
    protected MainActivity returningHome() {
        returningPlayer();
        startApp();
        waitUntil("home", () -> shown(R.id.home_vp));
        return (MainActivity) host.top();
    }
}
