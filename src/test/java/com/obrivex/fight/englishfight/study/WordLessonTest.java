package com.obrivex.fight.englishfight.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.activity.EnterActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploreActivity;
import com.obrivex.fight.englishfight.ui.activity.LearnActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Word lesson (issue 5): study type 0 from the study entry, through the transition screen and two passes, to the battle. */
public class WordLessonTest extends StudyGameTest {

    @Test
    public void lessonTeachesTheWordsTwiceThenStartsTheBattle() {
        List<String> screens = new ArrayList<>();
        host.onScreen = a -> screens.add(a.getClass().getSimpleName());
        openStudyEntry();
        click(R.id.btn_cancel);
        click(R.id.tv_study);
        waitFor(LearnActivity.class);
        assertTrue(screens.toString(), screens.indexOf("EnterActivity") == screens.size() - 2);
        assertTrue(server.log.contains("POST /api/fight/item-info"));
        waitUntil("first word", () -> "apple".equals(text(R.id.learn_word_it_tv)));
        waitUntil("restart prompt", () -> "再来一次".equals(text(R.id.learn_title)));
        assertEquals(0, count("POST /api/fight/study-upload"));
        waitUntil("second pass", () -> count("POST /api/fight/study-upload") == 1);
        waitFor(ExploreActivity.class);
        assertEquals(1, player().user().getIntValue("study_num"));
    }
}
