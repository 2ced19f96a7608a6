/*
 * Checks that the config table singletons fill from the bundled raw resources, and that a
 * cardconfig.csv written into CachePaths.config1002Dir replaces the bundled card table on the next
 * load(). The loaders are process-wide singletons, so the order matters: the file must be on disk
 * before load() is called, and the After method must undo it so the next test starts from the
 * bundled table again.
 */
package com.obrivex.fight.englishfight.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obrivex.fight.englishfight.data2.CardConfigLoader;
import com.obrivex.fight.englishfight.data2.CardFormulaConfigLoader;
import com.obrivex.fight.englishfight.data2.ItemCostConfig;
import com.obrivex.fight.englishfight.data2.MechConfig;
import com.obrivex.fight.englishfight.data2.SecretMessageConfig;
import com.obrivex.fight.englishfight.data2.TkInteractiveEnterCache;
import com.obrivex.fight.englishfight.util.CachePaths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/** The config tables load from res/raw, and a downloaded copy in the cache dir takes precedence. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTablesTest {

    /**
     * The downloaded card table's path; only the second test writes it.
     */
    private final File cached = new File(CachePaths.config1002Dir, "cardconfig.csv");

    @After
    public void removeCopy() {
        cached.delete();
        // Reload after deleting, or the singleton would keep the two-row table from the copy for
        // every later test.
        CardConfigLoader.getInstance().load();
    }

    @Test
    public void bundledTablesLoad() {
        // Reload explicitly so the assertions reflect what is on disk now, with no cached copy
        // present.
        CardConfigLoader.getInstance().load();
        assertEquals("字母碎片A", CardConfigLoader.getInstance().getCard(1).getName());
        assertNotNull(CardFormulaConfigLoader.getInstance().getFormulaById(1));
        assertNotNull(MechConfig.getInstance().get(1));
        assertEquals(100, ItemCostConfig.getInstance().get(2).getCost());
        // Inactive rows (active 0) are dropped; the rest are kept.
        assertNotNull(SecretMessageConfig.getInstance().get(1));
        assertNull(SecretMessageConfig.getInstance().get(7));
        // The row after the header is a description row and is skipped.
        assertNotNull(TkInteractiveEnterCache.getInstance().get(1));
        assertFalse(TkInteractiveEnterCache.getInstance().getEntries().isEmpty());
    }

    @Test
    public void downloadedCopyWinsAndSixColumnRowsLoad() throws Exception {
        // The cache directory may not exist yet in a fresh sandbox, and FileOutputStream does not
        // create parents.
        cached.getParentFile().mkdirs();
        // The header has six columns. Row 1 has six fields with an empty extend, and row 2 has a
        // seventh field (4) that getMissileChainCount reports.
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // A row without the optional missile_chain_num column used to abort the whole file.
            out.write(("id,type,name,pic_name,icon_name,extend\n1,0,新卡片,p1,i1,\n"
                    + "2,3,导弹卡,p2,i2,,4\n").getBytes(StandardCharsets.UTF_8));
        }
        CardConfigLoader.getInstance().load();
        assertEquals("新卡片", CardConfigLoader.getInstance().getCard(1).getName());
        assertEquals(4, CardConfigLoader.getInstance().getCard(2).getMissileChainCount());
        // A size of 2 shows the copy replaced the bundled table instead of being merged into it.
        assertTrue(CardConfigLoader.getInstance().size() == 2);
    }
}
