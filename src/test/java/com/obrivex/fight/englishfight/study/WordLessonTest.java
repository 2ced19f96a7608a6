/*
 * Runs a word lesson from the study entry, through the transition screen and LearnActivity, to the
 * battle. startLesson sets host.onScreen before the app starts, so every screen that comes to the
 * top is recorded in screens; for EnterActivity the entry also holds its lesson label. The tests
 * then check the server's request log, the player's data on the server, and the learn records the
 * app keeps in StatisticsDb.
 */
package com.obrivex.fight.englishfight.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.StatisticsItemModel;
import com.obrivex.fight.englishfight.presenter.StatisticsDb;
import com.obrivex.fight.englishfight.ui.activity.EnterActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploreActivity;
import com.obrivex.fight.englishfight.ui.activity.LearnActivity;
import com.obrivex.fight.englishfight.ui.activity.StudyEnterActivity;
import com.obrivex.fight.englishfight.util.CachePaths;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Word lesson: study type 0 from the study entry, through the transition screen and two passes, to the battle. */
public class WordLessonTest extends StudyGameTest {
    /**
     * Screens in the order they came to the top, as filled by the onScreen listener set in
     * startLesson.
     */
    private final List<String> screens = new ArrayList<>();

    private void startLesson() {
        // This is set before openStudyEntry, so the screens shown at launch are recorded too.
        host.onScreen = a -> screens.add(a instanceof EnterActivity
                ? "Enter " + ((TextView) a.findViewById(R.id.enter_learn_num)).getText() : a.getClass().getSimpleName());
        openStudyEntry();
        click(R.id.tv_study);
        waitFor(LearnActivity.class);
    }

    /** The learn records of the lesson (type 1): do_type 1 passed, 3 left midway. */
    private List<Integer> lessonRecords() {
        // Collects the do_type of each record of type 1, in query order; the list is empty if
        // there are none.
        List<Integer> doTypes = new ArrayList<>();
        for (StatisticsItemModel m : StatisticsDb.getInstance().queryAll()) {
            if (m.getType() == 1) {
                doTypes.add(m.getDo_type());
            }
        }
        return doTypes;
    }

    @Test
    public void lessonTeachesTheWordsTwiceThenStartsTheBattle() {
        startLesson();
        // The last screen is LearnActivity (waited for in startLesson), so the transition screen
        // with its lesson label must have come just before it.
        assertEquals(screens.get(screens.size() - 2), "Enter 1课");
        assertTrue(server.log.contains("POST /api/fight/item-info"));
        waitUntil("first word", () -> "red".equals(text(R.id.learn_word_it_tv)));
        waitUntil("second word", () -> "蓝色".equals(text(R.id.learn_china_tv)));
        waitUntil("restart prompt", () -> "再来一次".equals(text(R.id.learn_title)));
        // The first pass ends with no upload; the single upload comes only after the second pass.
        assertEquals(0, count("POST /api/fight/study-upload"));
        waitUntil("second pass", () -> count("POST /api/fight/study-upload") == 1);
        waitFor(ExploreActivity.class);
        assertTrue(server.log.contains("POST /api/fight/explore-begin"));
        assertEquals(1, player().user().getIntValue("study_num"));
        assertEquals(JSONArray.parseArray("[1,2]"), player().list("learned"));
        // The records are printed if this fails: there is a passed record (1) and no quit (3).
        assertTrue(lessonRecords().toString(), lessonRecords().contains(1) && !lessonRecords().contains(3));
    }

    @Test
    public void leavingALessonMidwayIsRecordedAsAQuit() {
        startLesson();
        waitUntil("first word", () -> "red".equals(text(R.id.learn_word_it_tv)));
        // Finishing the top activity stands for the user leaving; Host.step then ends it and
        // brings the study entry back.
        host.top().finish();
        waitFor(StudyEnterActivity.class);
        assertEquals(0, count("POST /api/fight/study-upload"));
        assertTrue(lessonRecords().toString(), lessonRecords().contains(3));
    }

    /** A lesson whose word pack is not on the device downloads it first; a pack that fails says so and frees the screen. */
    @Test
    public void missingWordPackIsDownloadedFirst() {
        study().put("lesson", 3);
        startLesson();
        assertTrue(server.log.contains("GET /api/watch/51-100.zip"));
        assertTrue(new File(CachePaths.learnCacheDir + "150/52.png").exists());
        waitUntil("first word", () -> "apple".equals(text(R.id.learn_word_it_tv)));
        // The third lesson now lists a word whose pack the test expects to fail to download on the
        // next start.
        study().getJSONArray("lessons").set(2, JSONArray.parseArray("[101]"));
        // This value lets the wait below tell the reloaded study entry from the old one by its
        // "9".
        user().put("power_now", 9);
        host.top().finish();
        waitFor(StudyEnterActivity.class);
        waitUntil("new study home", () -> "9".equals(text(R.id.tv_city_energy)));
        click(R.id.tv_study);
        waitUntil("failed download", () -> "下载学习资源失败".equals(lastToast()));
        assertTrue(host.top() instanceof StudyEnterActivity);
        // After the failure the window no longer blocks touches.
        assertEquals(0, host.top().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
