/*
 * Loads the card table from CSV into an id-keyed map, reached through a lazily created singleton
 * whose construction runs load. load prefers a copy in the cached config directory. It falls back
 * to the CSV bundled as a raw resource when that copy is missing, cannot be opened or fails to
 * parse. loadFromRaw reuses parse with fallback turned off.
 */
package com.obrivex.fight.englishfight.data2;

import android.util.ArrayMap;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.model.CardConfigModel;
import com.obrivex.fight.englishfight.util.CachePaths;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LogUtils;

import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import de.siegmar.fastcsv.reader.CsvParser;
import de.siegmar.fastcsv.reader.CsvReader;
import de.siegmar.fastcsv.reader.CsvRow;

public class CardConfigLoader {

    /**
     * Keyed by card id, and a later row with the same id replaces an earlier one. The field is
     * package-private so CardItemStore can walk its values directly.
     */
    Map<Integer, CardConfigModel> cards = new ArrayMap<>();
    private static volatile CardConfigLoader instance;

    private String logTag = "CardConfig";
    private int rawResId = R.raw.cardconfig;

    /**
     * Double-checked locking on the volatile field creates one instance, and the first caller pays
     * for the full CSV load inside the lock.
     */
    public static CardConfigLoader getInstance() {
        if (instance == null) {
            synchronized (CardConfigLoader.class) {
                if (instance == null) {
                    instance = new CardConfigLoader();
                }
            }
        }
        return instance;
    }

    private CardConfigLoader() {
        load();
    }

    public CardConfigModel getCard(int id) {
        if (cards.containsKey(id)) {
            return cards.get(id);
        }
        return null;
    }

    public int size() {
        return cards == null ? 0 : cards.size();
    }

    /**
     * Clearing first makes every call rebuild the map from scratch, so calling this again picks up
     * a newer cached file.
     */
    public void load() {
        cards.clear();

        String filePath = CachePaths.config1002Dir + "cardconfig.csv";
        File csvFile = new File(filePath);
        LogUtils.logInfo(logTag, csvFile.getName() + " path:" + csvFile.getPath());

        if (!csvFile.exists()) { //如果文件不存在，读取raw 里的csv文件
            loadFromRaw();
        } else {
            FileReader fileReader = null;
            try {
                fileReader = new FileReader(csvFile);
                parse(fileReader, true);
            } catch (Exception error) {
                LogUtils.logVerbose(logTag, "读取配置文件cardconfig.csv出错:" + error.getMessage());
                CommonUtil.logUserInfo("读取配置文件cardconfig.csv出错" + error.getMessage());
                // Reached when the cached file cannot be opened, since parse handles its own
                // errors, and the bundled copy is loaded instead.
                loadFromRaw();
            } finally {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }

    /**
     * The reader skips the header row, and a row with an empty id or type column is dropped. For
     * example "5,2,Name,pic,icon,ext," stores card 5 of type 2 with a missile chain count of 0. A
     * non-numeric id, type or chain count throws out of the loop. With updateFromRaw true, the
     * partial map is replaced by the bundled data; with false, the rows read so far stay.
     */
    void parse(Reader reader, boolean updateFromRaw) {
        CsvReader config = new CsvReader();
        config.setContainsHeader(true);
        CsvParser csvParser = null;
        try {
            csvParser = config.parse(reader);

            CsvRow row;
            while ((row = csvParser.nextRow()) != null) {
                CardConfigModel model = new CardConfigModel();
                String id = row.getField(0);
                if (id == null || id.length() == 0) {
                    continue;
                }
                // Parsing only after the emptiness check means a blank id skips just this row,
                // while text such as "abc" aborts the whole parse.
                model.setId(Integer.parseInt(row.getField(0)));
                String type = row.getField(1);
                if (type == null || type.length() == 0) {
                    continue;
                }
                model.setType(Integer.parseInt(row.getField(1)));
                model.setName(row.getField(2));
                model.setPic_name(row.getField(3));
                model.setIcon_name(row.getField(4));
                model.setExtend(row.getField(5));
                // The seventh value is read only when the row has one, and a blank becomes 0.
                // Otherwise the missile chain count keeps the model's default.
                if (row.getFieldCount() > 6) {
                    String missile_chain_num = row.getField(6);
                    if (missile_chain_num == null || missile_chain_num.length() == 0) {
                        missile_chain_num = "0";
                    }
                    model.setMissileChainCount(Integer.parseInt(missile_chain_num));
                }
                cards.put(model.getId(), model);
            }
        } catch (Exception error) {
            LogUtils.logVerbose(logTag, "解析配置文件cardconfig.csv出错:" + error.getMessage());
            CommonUtil.logUserInfo("解析配置文件cardconfig.csv出错" + error.getMessage());
            // The flag is false while parsing the bundled copy itself, which keeps loadFromRaw
            // from calling back into parse endlessly.
            if (updateFromRaw) {
                loadFromRaw();
            }
        } finally {
            if (csvParser != null) {
                try {
                    csvParser.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Clears the map before reading the bundled resource as UTF-8, so rows from a failed cached
     * file never mix with bundled ones.
     */
    void loadFromRaw() {
        cards.clear();

        LogUtils.logDebug(logTag, "读取本地CardConfig文件");
        InputStream inputStream = BaseApplication.getInstance()
                .getResources().openRawResource(rawResId);

        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
        parse(inputStreamReader, false);
    }
}
