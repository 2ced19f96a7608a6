/*
 * Base for CSV-backed lookup tables. A subclass names the file, the bundled fallback resource, how
 * to turn a row into a value and how to key it. The base fills a map from those hooks.
 * Construction calls load at once, which reads the cached file if present and otherwise, or on
 * failure, the bundled copy through loadDefault.
 */
package com.obrivex.fight.englishfight.data2;

import android.util.ArrayMap;

import com.obrivex.fight.englishfight.base.BaseApplication;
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

public abstract class ConfigLoader<K, V> {
    protected final String logTag = "BASE_CONFIG";
    Map<K, V> entries;

    /**
     * load runs inside the base constructor, before the subclass's field initializers and
     * constructor body. The overridden hooks must therefore not depend on subclass instance
     * fields.
     */
    public ConfigLoader() {
        load();
    }

    /**
     * Each of the four hooks throws unless overridden, so a subclass that lacks getFileName fails
     * while it is being constructed.
     */
    protected String getFileName() {
        throw new RuntimeException("需要指定配置文件名称，比如 abc.csv");
    }

    protected int getDefaultResId() {
        throw new RuntimeException("需要指定默认本地配置文件的资源ID，如果没有本地资源则可以返回-1");
    }

    protected V parseRow(CsvRow row) {
        throw new RuntimeException("读取一行数据并返回Model实例");
    }

    protected K getKey(V item) {
        throw new RuntimeException("返回key");
    }

    public V get(K id) {
        if (getEntries().containsKey(id)) {
            return getEntries().get(id);
        }
        return null;
    }

    /**
     * Created lazily so the map exists even when load runs during base construction.
     */
    public Map<K, V> getEntries() {
        if (entries == null) {
            entries = new ArrayMap<>();
        }

        return entries;
    }

    public void load() {
        getEntries().clear();

        String fileName = CachePaths.config1002Dir + getFileName();
        File csvFile = new File(fileName);

        if (!csvFile.exists()) { //如果文件不存在，读取raw 里的csv文件
            loadDefault();
        } else {
            FileReader fileReader = null;
            try {
                fileReader = new FileReader(csvFile);
                parse(fileReader, true);
            } catch (Exception error) {
                LogUtils.logVerbose(logTag, "读取配置文件" + getFileName() + "出错:" + error.getMessage());
                CommonUtil.logUserInfo("读取配置文件" + getFileName() + "出错" + error.getMessage());
                loadDefault();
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
     * A getDefaultResId of -1 leaves the map empty. Any exception here is swallowed, including one
     * thrown by an unoverridden hook.
     */
    protected void loadDefault() {
        getEntries().clear();

        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        try {
            int resId = getDefaultResId();
            if (resId == -1) {
                return;
            }

            inputStream = BaseApplication.getInstance()
                    .getResources()
                    .openRawResource(resId);

            inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            parse(inputStreamReader, false);
        } catch (Exception error) {

        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (IOException error) {

            }
        }

    }

    /**
     * Rows are dropped when parseRow returns null, and a later row with the same key replaces an
     * earlier one. The flag is false when called from loadDefault, so a broken bundled file does
     * not recurse.
     */
    protected void parse(Reader reader, boolean loadDefault) {
        CsvReader config = new CsvReader();
        config.setContainsHeader(isFirstRowHeader());
        CsvParser csvParser = null;
        try {
            csvParser = config.parse(reader);
            int skipRows = 0;

            CsvRow row;
            while ((row = csvParser.nextRow()) != null) {
                // The count covers data rows after any header: with a header and getSkipRowCount
                // of 2, the header and the next two rows are ignored.
                if (skipRows < getSkipRowCount()) {
                    skipRows++;
                    continue;
                }
                V itemModel = parseRow(row);
                if (itemModel != null) {
                    getEntries().put(getKey(itemModel), itemModel);
                }
            }
        } catch (Exception error) {
            LogUtils.logVerbose(logTag, "解析配置文件" + getFileName() + "出错:" + error.getMessage());
            CommonUtil.logUserInfo("解析配置文件" + getFileName() + "出错" + error.getMessage());
            if (loadDefault) {
                loadDefault();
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

    protected boolean isFirstRowHeader() {
        return true;
    }

    protected int getSkipRowCount() {
        return 0;
    }
}
