/*
 * Holds mech definitions keyed by id, read from a CSV file. It first tries the downloaded
 * mechlibconfig.csv in the config cache directory and otherwise uses the bundled raw resource.
 * `load` picks the source, `parse` adds rows into the shared `mechs` map, and `loadFromRaw` is the
 * fallback when the file is absent, cannot be opened, or fails to parse. The singleton loads once
 * on construction; calling `load` again clears and rebuilds the map.
 */
package com.obrivex.fight.englishfight.data2;

import android.util.ArrayMap;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.model.MechConfigModel;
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

import de.siegmar.fastcsv.reader.CsvParser;
import de.siegmar.fastcsv.reader.CsvReader;
import de.siegmar.fastcsv.reader.CsvRow;

public class MechConfig {
    private static volatile MechConfig instance;
    /**
     * Maps id to model. It is cleared at the start of `load` and `loadFromRaw`, because `parse`
     * only adds entries.
     */
    Map<Integer, MechConfigModel> mechs = new ArrayMap<>();
    private String configName = "MechLibConfig";
    private int rawResId = R.raw.mechlibconfig;

    private MechConfig() {
        load();
    }

    public static MechConfig getInstance() {
        if (instance == null) {
            synchronized (MechConfig.class) {
                if (instance == null) {
                    instance = new MechConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for ids not in the map.
     */
    public MechConfigModel get(int mech) {
        if (mechs.containsKey(mech)) {
            return mechs.get(mech);
        }
        return null;
    }

    public void load() {


        mechs.clear();

        File file = new File(CachePaths.config1002Dir + "mechlibconfig.csv");

        LogUtils.logInfo(configName, file.getName() + " path:" + file.getPath());

        // A missing downloaded file goes straight to the bundled copy.
        if (!file.exists()) {
            loadFromRaw();
        } else {
            FileReader reader = null;
            try {

                // `FileReader` decodes with the platform default charset, while the raw fallback
                // decodes UTF-8 explicitly.
                reader = new FileReader(file);

                parse(reader,true);


            } catch (Exception ex) {
                LogUtils.logVerbose(configName, "读取配置文件mechlibconfig.csv出错:" + ex.getMessage());
                CommonUtil.logUserInfo("读取配置文件mechlibconfig.csv出错" + ex.getMessage());

                // If the file cannot be opened, the map is refilled from the bundled resource
                // instead.
                loadFromRaw();

            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception ex) {

                    }
                }
            }
        }
    }


    /**
     * The header row is skipped. Rows with an empty id or type are ignored, and a later row with
     * the same id replaces an earlier one. A row "7,2,Name,pic,icon" gives id 7, type 2, name,
     * pic_name and icon_name. A parse error stops at that row; with `loadDefaultIfFail` the map is
     * then rebuilt from the raw resource, and without it the rows read so far stay.
     */
    public void parse(Reader reader,boolean loadDefaultIfFail){
        CsvParser reader2 = null;
        CsvReader csvparse2 = new CsvReader();
        csvparse2.setContainsHeader(true);
        try {
            reader2 = csvparse2.parse(reader);

            CsvRow row = null;
            while ((row = reader2.nextRow()) != null) {
                MechConfigModel model = new MechConfigModel();
                String sId = row.getField(0);
                if (sId == null || sId.length() == 0) {
                    continue;
                }
                sId = row.getField(0);
                model.setId(Integer.parseInt(sId));
                String sType = row.getField(1);
                if (sType == null || sType.length() == 0) {
                    continue;
                }
                sType = row.getField(1);
                model.setType(Integer.parseInt(sType));

                String sName = row.getField(2);
                model.setName(sName);

                sName = row.getField(3);
                model.setPic_name(sName);

                sName = row.getField(4);
                model.setIcon_name(sName);

                mechs.put(model.getId(), model);
            }

        } catch (Exception ex) {
            LogUtils.logVerbose(configName, "解析配置文件mechlibconfig.csv出错:" + ex.getMessage());
            CommonUtil.logUserInfo("解析配置文件mechlibconfig.csv出错" + ex.getMessage());

            if (loadDefaultIfFail){
                loadFromRaw();
            }
        } finally {

            if (reader2 != null) {
                try {
                    reader2.close();
                } catch (Exception ex2) {

                }
            }
        }
    }

    /**
     * Clearing first discards any rows left over from a failed file parse. It passes false to
     * `parse`, so a broken bundled file cannot fall back to itself. Errors opening the resource
     * are swallowed and leave the map empty.
     */
    public void loadFromRaw() {

        mechs.clear();
        LogUtils.logDebug(configName, "读取本地CardConfig文件");

        InputStream in = null;
        InputStreamReader rd = null;
        try {

            in = BaseApplication.getInstance().getResources().openRawResource(rawResId);
            rd = new InputStreamReader(in, StandardCharsets.UTF_8);

            parse(rd,false);

        } catch (Exception ex) {

        } finally {
            // Closes both the stream and its reader, ignoring close failures.
            try {
                if (in != null) {
                    in.close();
                }
                if (rd != null) {
                    rd.close();
                }
            } catch (IOException ex2) {

            }
        }
    }


}
