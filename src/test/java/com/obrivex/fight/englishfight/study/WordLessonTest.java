package com.obrivex.fight.englishfight.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.activity.EnterActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploreActivity;
import com.obrivex.fight.englishfight.ui.activity.LearnActivity;
import com.obrivex.fight.englishfight.util.CachePaths;

import org.junit.Test;

import java.io.File;

/** Word lesson (issue 5): study type 0 from the study entry, through the transition screen and two passes, to the battle. */
public class WordLessonTest extends StudyGameTest {

    @Test
    public void lessonTeachesTheWordsTwiceThenStartsTheBattle() {
        openStudyEntry();
        click(R.id.btn_cancel);
        java.util.List<String> seen = new java.util.ArrayList<>();
        host.onScreen = a -> seen.add(a.getClass().getSimpleName() + "@" + android.os.SystemClock.uptimeMillis());
        click(R.id.tv_study);
        for (int i = 0; i < 200; i++) { waitUntil("x", () -> true); }
        System.out.println("DBG " + seen + " " + server.log);
        System.out.println("DBG3 " + CachePaths.learnCacheDir + " " + java.util.Arrays.toString(new File(CachePaths.learnCacheDir).list())+ java.util.Arrays.toString(new File(CachePaths.learnCacheDir+"150").list()));
        waitFor(EnterActivity.class);
        assertTrue(server.log.contains("POST /api/fight/item-info"));
        assertTrue(new File(CachePaths.learnCacheDir + "150/3.png").exists());
        assertEquals("1课", text(R.id.enter_learn_num));
        waitFor(LearnActivity.class);
        waitUntil("first word", () -> "apple".equals(text(R.id.learn_word_it_tv)));
        waitUntil("restart prompt", () -> "再来一次".equals(text(R.id.learn_title)));
        waitUntil("second pass", () -> "apple".equals(text(R.id.learn_word_it_tv)) && !shown(R.id.learn_title));
        waitFor(ExploreActivity.class);
        assertEquals(2, player().user().getIntValue("study_num") + 1);
    }
}
