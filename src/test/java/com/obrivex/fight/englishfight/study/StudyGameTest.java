package com.obrivex.fight.englishfight.study;

import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.support.GameTest;
import com.obrivex.fight.englishfight.ui.activity.OriginActivity;
import com.obrivex.fight.englishfight.ui.activity.StudyEnterActivity;

/** Shared steps of the study tests: a returning player, and the way from home to the study entry. */
abstract class StudyGameTest extends GameTest {

    /** The player's stat on the server, as a named player already on the trial. */
    protected JSONObject user() {
        JSONObject user = player().user();
        user.put("is_try", 1);
        user.put("nick_name", "Ann");
        return user;
    }

    /** The player's study progress on the server. */
    protected JSONObject study() {
        return player().obj("study");
    }

    /** Home screen, then its energy button (ib_battery), to the study entry with the server's data shown. */
    protected void openStudyEntry() {
        user();
        launch(OriginActivity.class);
        click(R.id.vv_container);
        waitFor(MainActivity.class);
        waitUntil("home", () -> shown(R.id.home_vp));
        click(R.id.ib_battery);
        waitFor(StudyEnterActivity.class);
        waitUntil("study home", () -> shown(R.id.ll_study));
    }

    protected int count(String request) {
        int n = 0;
        for (String s : server.log.toArray(new String[0])) {
            n += s.equals(request) ? 1 : 0;
        }
        return n;
    }
}
