/*
 * Keeps one shared, lazily created map from formula id to CardFormulaModule, filled by parsing a
 * CSV whose first line is a header. It reads the downloaded cardformula.csv in the config cache
 * directory when that file exists, and otherwise reads the bundled raw resource. loadConfig turns
 * to loadFromResource when the file is missing, cannot be opened or fails to parse. The retry flag
 * passed to parseConfig stops the resource parse from falling back again. Both lookups read the
 * same formulas map, so they see whatever the last load left in it.
 */
package com.obrivex.fight.englishfight.data2;

import android.util.ArrayMap;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.model.CardFormulaModule;
import com.obrivex.fight.englishfight.util.CachePaths;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LogUtils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class CardFormulaConfigLoader {
    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed loader, including its parsed map.
     */
    private static volatile CardFormulaConfigLoader instance;
    /**
     * Keyed by the CSV's first column; a later row with the same id replaces the earlier one.
     */
    Map<Integer, CardFormulaModule> formulas = new ArrayMap<>();
    private String tag = "CardFormulaConfig";
    /**
     * Bundled copy of the table, parsed whenever the cached file cannot be used.
     */
    private int resId = R.raw.cardformula;

    private CardFormulaConfigLoader() {
        loadConfig();
    }

    /**
     * The first caller pays for the whole parse on its own thread, because the constructor calls
     * loadConfig.
     */
    public static CardFormulaConfigLoader getInstance() {
        if (instance == null) {
            synchronized (CardFormulaConfigLoader.class) {
                if (instance == null) {
                    instance = new CardFormulaConfigLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for an id that no row produced, including rows skipped for empty required
     * fields.
     */
    public CardFormulaModule getFormulaById(int id) {

        if (this.formulas.containsKey(id)) {
            return this.formulas.get(id);
        } else {
            return null;
        }
    }

    /**
     * Linear scan that returns the first match in the map's iteration order, so if several
     * formulas share a target card only one of them is reachable here.
     */
    public CardFormulaModule getFormulaByTargetCardId(int target_card_id) {
        for (CardFormulaModule m : formulas.values()) {
            if (m.getTarget_card_id() == target_card_id) {
                return m;
            }
        }
        return null;
    }

    /**
     * Clears first, so calling this again after a new file arrives replaces the table instead of
     * merging old and new rows.
     */
    public void loadConfig() {
        formulas.clear();

        // Plain string concatenation, so config1002Dir must already end with a path separator.
        File file = new File(CachePaths.config1002Dir + "cardformula.csv");
        if (!file.exists()) {
            loadFromResource();
            return;
        }
        FileReader reader = null;
        try {
            reader = new FileReader(file);
            parseConfig(reader, true);
        } catch (Exception e) {
            LogUtils.logVerbose(tag, "读取配置文件cardformula.csv出错:" + e.getMessage());
            CommonUtil.logUserInfo("读取配置文件cardformula.csv出错" + e.getMessage());
            loadFromResource();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Rows parsed before an exception stay in the map. With retry true, loadFromResource then
     * clears them. With retry false, a partly filled map is kept.
     */
    void parseConfig(Reader fileReader, boolean retry) {
        de.siegmar.fastcsv.reader.CsvReader settings = new de.siegmar.fastcsv.reader.CsvReader();
        // Makes the parser treat the first line as column names, so it is never turned into a
        // formula.
        settings.setContainsHeader(true);
        de.siegmar.fastcsv.reader.CsvParser parser = null;
        try {
            parser = settings.parse(fileReader);
            de.siegmar.fastcsv.reader.CsvRow rowData;
            while ((rowData = parser.nextRow()) != null) {
                CardFormulaModule m = new CardFormulaModule();

                // A row with an empty id, target card, cost, vip cost or super cost is silently
                // skipped, while need cards and extend may be empty. A non-numeric value in a
                // numeric column throws and ends the whole parse, not just that row. For example,
                // a row starting ",12" is skipped, but one starting "a,12" aborts.
                if (rowData.getField(0) == null || rowData.getField(0).length() == 0) {
                    continue;
                }
                m.setId(Integer.parseInt(rowData.getField(0)));

                if (rowData.getField(1) == null || rowData.getField(1).length() == 0) {
                    continue;
                }
                m.setTarget_card_id(Integer.parseInt(rowData.getField(1)));
                m.setNeed_cards(CommonUtil.parseIntList(rowData.getField(2)));
                if (rowData.getField(3) == null || rowData.getField(3).length() == 0) {
                    continue;
                }
                m.setCost(Integer.parseInt(rowData.getField(3)));
                m.setExtend(rowData.getField(4));
                if (rowData.getField(5) == null || rowData.getField(5).length() == 0) {
                    continue;
                }
                m.setVip_cost(Integer.parseInt(rowData.getField(5)));
                if (rowData.getField(6) == null || rowData.getField(6).length() == 0) {
                    continue;
                }
                m.setSuper_cost(Integer.parseInt(rowData.getField(6)));
                // Stored only after every required field parsed, so the map never holds a
                // half-filled module.
                formulas.put(m.getId(), m);
            }
        } catch (Exception e) {
            LogUtils.logVerbose(tag, "解析配置文件cardformula.csv出错:" + e.getMessage());
            CommonUtil.logUserInfo("解析配置文件cardformula.csv出错" + e.getMessage());
            // Only the file parse falls back; when the bundled resource itself fails to parse, its
            // partial result is kept.
            if (retry) {
                loadFromResource();
            }

        } finally {
            if (parser != null) {
                try {
                    parser.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Clearing here throws away rows left behind by a file parse that failed partway.
     */
    void loadFromResource() {
        formulas.clear();

        LogUtils.logDebug(tag, " 读取本地合成公式文件");
        InputStream configInput = null;
        InputStreamReader reader = null;

        try {
            configInput = BaseApplication.getInstance().getResources()
                    .openRawResource(resId);
            reader = new InputStreamReader(configInput, StandardCharsets.UTF_8);
            // Passing false prevents loadFromResource and parseConfig from calling each other
            // endlessly if the bundled copy is also malformed.
            parseConfig(reader, false);
        } catch (Exception e) {

        } finally {
            try {
                if (configInput != null) {
                    configInput.close();
                }
                // If opening the resource fails, the map stays empty and both lookups return null.
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ie) {
            }
        }
    }
}
