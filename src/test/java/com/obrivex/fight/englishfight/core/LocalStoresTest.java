/*
 * Exercises the WordDatabase and StatisticsDb singletons on Robolectric's SQLite: a round trip
 * through each store plus one lookup or delete helper.
 */
package com.obrivex.fight.englishfight.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obrivex.fight.englishfight.model.StatisticsItemModel;
import com.obrivex.fight.englishfight.model.WordModel;
import com.obrivex.fight.englishfight.presenter.StatisticsDb;
import com.obrivex.fight.englishfight.presenter.WordDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The SQLite word store and statistics store. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoresTest {

    @Test
    public void wordStoreKeepsWordsAndReportsMissingIds() {
        WordDatabase db = WordDatabase.getInstance();
        WordModel word = new WordModel();
        word.setItem_id(77);
        word.setItem_en("apple");
        word.setItem_cn("苹果");
        db.insertWord(word);
        // 77 was just inserted and 78 never was, so only 78 comes back as missing.
        assertEquals(Arrays.asList(78), db.findMissingIds(Arrays.asList(77, 78)));
        List<WordModel> found = db.getWordsByIds(Arrays.asList(77), false);
        assertEquals("apple", found.get(0).getItem_en());
        assertEquals("苹果", found.get(0).getItem_cn());
    }

    @Test
    public void statisticsAreRecordedReadAndDeleted() {
        StatisticsDb db = StatisticsDb.getInstance();
        // Of the constructor's six values, only 160 (end time) and 8 (hit count) are read back
        // below.
        db.record(new StatisticsItemModel(100, 160, 1, 2, 10, 8));
        List<StatisticsItemModel> rows = db.queryAll();
        // Exactly one row is expected, so the store must be empty before this record.
        assertEquals(1, rows.size());
        assertEquals(160, rows.get(0).getEnd_time());
        assertEquals(8, rows.get(0).getHit_num());
        // The row recorded above counts as pending: after this call queryAll returns nothing.
        db.deletePending();
        assertTrue(db.queryAll().isEmpty());
    }
}
