package com.obrivex.fight.englishfight.study;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.support.GameTest;
import com.obrivex.fight.englishfight.ui.activity.OriginActivity;
import com.obrivex.fight.englishfight.ui.activity.StudyEnterActivity;

/** Shared steps of the study tests: a returning player, the way from home to the study entry, a battle round, a mined word. */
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

    /** A player who learned these words and whose next study is of this type (1 battle, 2 mine). */
    protected void learned(int nextType, Integer... ids) {
        player().list("learned").addAll(java.util.Arrays.asList(ids));
        study().put("next_type", nextType);
    }

    /** Home screen, then its energy button (ib_battery), to the study entry with the server's data shown. */
    protected void openStudyEntry() {
        openHome();
        click(R.id.ib_battery);
        waitFor(StudyEnterActivity.class);
        waitUntil("study home", () -> shown(R.id.ll_study));
        if (shown(R.id.btn_cancel)) {
            click(R.id.btn_cancel);
        }
    }

    /** The app from its launcher to the home screen. */
    protected void openHome() {
        user();
        launch(OriginActivity.class);
        click(R.id.vv_container);
        waitFor(MainActivity.class);
        waitUntil("home", () -> shown(R.id.home_vp));
    }

    protected String english(String chinese) {
        for (Object o : server.worldList("words")) {
            if (((JSONObject) o).getString("item_cn").equals(chinese)) {
                return ((JSONObject) o).getString("item_en");
            }
        }
        throw new AssertionError("no word " + chinese);
    }

    /** Answers one battle round: the option naming the shown word, or another one. Returns the word asked. */
    protected String answer(boolean right) {
        waitUntil("question", () -> shown(R.id.tv_word));
        String en = english(text(R.id.tv_word));
        waitUntil("options", () -> shown(R.id.tv_word_1));
        for (int id : new int[]{R.id.tv_word_1, R.id.tv_word_2, R.id.tv_word_3}) {
            if (en.equals(text(id)) == right) {
                click(id);
                break;
            }
        }
        waitUntil("round over", () -> !shown(R.id.ll_word));
        return en;
    }

    /** Spells one mined word: taps its missing letters in order, or in the wrong order. */
    protected void spell(boolean right) {
        waitUntil("letters to pick", () -> shown(R.id.tv_word_1));
        RecyclerView row = (RecyclerView) host.find(R.id.rv_word);
        StringBuilder pattern = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            View cell = row.getChildAt(i).findViewById(R.id.word_show);
            pattern.append(cell.isShown() ? ((TextView) cell).getText() : ".");
        }
        String word = null;
        for (Object o : player().list("learned")) {
            String en = english(o);
            if (en.matches(pattern.toString())) {
                word = en;
            }
        }
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            if (pattern.charAt(i) == '.') {
                missing.append(word.charAt(i));
            }
        }
        if (!right) {
            missing.reverse();
        }
        for (char c : missing.toString().toCharArray()) {
            click(String.valueOf(c).equals(text(R.id.tv_word_1)) ? R.id.tv_word_1 : R.id.tv_word_2);
        }
        waitUntil("word over", () -> !shown(R.id.tv_word_1));
    }

    private String english(Object id) {
        for (Object o : server.worldList("words")) {
            if (((JSONObject) o).getInteger("item_id").equals(id)) {
                return ((JSONObject) o).getString("item_en");
            }
        }
        throw new AssertionError("no word " + id);
    }

    /** The last result the app uploaded. */
    protected JSONObject lastUpload() {
        JSONArray uploads = player().list("uploads");
        return uploads.getJSONObject(uploads.size() - 1);
    }
}
