package com.obrivex.fight.englishfight.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obrivex.fight.englishfight.R;

import org.junit.Test;

/** Study entry (issue 5): from home's energy button, the energy and limits, the help, the study button. */
public class StudyEntryTest extends StudyGameTest {

    @Test
    public void entryShowsEnergyAndLimitsAndHelp() {
        user().put("power_now", 7);
        user().put("limit_now", 4);
        openStudyEntry();
        assertEquals("7", text(R.id.tv_city_energy));
        assertEquals("4", text(R.id.tv_energy));
        assertEquals("充能", text(R.id.tv_study));
        assertTrue(describe(), host.texts().contains("学习单词可以获得探索能量"));
    }
}
