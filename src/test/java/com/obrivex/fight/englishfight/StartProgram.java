package com.obrivex.fight.englishfight;

import static org.junit.Assert.assertEquals;

import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.support.GameTest;
import com.obrivex.fight.englishfight.ui.activity.InputNameActivity;
import com.obrivex.fight.englishfight.ui.activity.OriginActivity;

import org.junit.Test;

/**
 * The start command (README): `mvn -q test -Dtest=StartProgram`. Starts the stand-in game server,
 * runs the app from its launcher screen under Robolectric and does the user's taps to the home
 * screen, printing each screen it reaches and the texts it shows.
 */
public class StartProgram extends GameTest {
    private void show(String moment) {
        System.out.println("   " + moment + ": " + host.texts());
    }

    @Test
    public void run() {
        freshPreferences();
        System.out.println("stand-in game server at " + server.baseUrl());
        host.onScreen = screen -> System.out.println("== " + screen.getClass().getSimpleName());
        launch(OriginActivity.class);
        show("intro video (tap to skip)");
        click(R.id.vv_container);
        waitFor(MainActivity.class);
        show("first-time guide");
        waitUntil("free trial panel", () -> shown(R.id.rl_vip_try));
        show("free trial panel");
        click(R.id.iv_get);
        waitUntil("home", () -> shown(R.id.home_vp));
        show("home");
        waitFor(InputNameActivity.class);
        show("name input");
        type(R.id.name_et, "Tom");
        show("name typed");
        click(R.id.input_name_btn);
        waitFor(MainActivity.class);
        waitUntil("the name", () -> "Tom".equals(GameStateHolder.getInstance().getPlayerStat().getNick_name()));
        show("home");
        System.out.println("requests: " + server.log);
        assertEquals("Tom", player().user().getString("nick_name"));
    }
}
