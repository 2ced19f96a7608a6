/*
 * Loads the rows of tkinteractiveenter.csv through ConfigLoader into entries keyed by id. It also
 * keeps a JSON record, a CheckAudioModel at checkAudioJsonPath, of the last update time seen for
 * each id. needsUpdate compares an entry's update time against that record, stores the new time
 * when they differ, and reports the change. When the record file is absent, it is built from the
 * entries just loaded, so those entries start out matching it.
 */
package com.obrivex.fight.englishfight.data2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.CheckAudioModel;
import com.obrivex.fight.englishfight.model.TKInteractiveEnterModel;
import com.obrivex.fight.englishfight.util.CachePaths;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.FileUtils;
import com.obrivex.fight.englishfight.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TkInteractiveEnterCache extends ConfigLoader<Integer, TKInteractiveEnterModel> {
    private static volatile TkInteractiveEnterCache instance;
    private CheckAudioModel checkModel;

    private TkInteractiveEnterCache() {
        // Loading runs in the constructor, so entries and the record are ready as soon as
        // getInstance returns.
        load();
    }

    /**
     * 获取单例对象
     */
    public static TkInteractiveEnterCache getInstance() {
        if (instance == null) {
            synchronized (TkInteractiveEnterCache.class) {
                if (instance == null) {
                    instance = new TkInteractiveEnterCache();
                }
            }
        }
        return instance;
    }

    @Override
    public void load() {
        // Entries must be loaded first, because rebuildCheckModel copies them.
        super.load();

        File file = new File(CachePaths.checkAudioJsonPath);
        if (!file.exists()) {
            rebuildCheckModel();
        } else {
            loadCheckModel(file.getPath());
        }
    }

    @Override
    protected Integer getKey(TKInteractiveEnterModel entry) {
        return entry.getId();
    }

    @Override
    protected TKInteractiveEnterModel parseRow(de.siegmar.fastcsv.reader.CsvRow reader) {
        // A blank id gives null, and so does any parse failure, such as a non-numeric id.
        try {
            String id = reader.getField(0); // ID
            if (id == null || id.length() == 0) return null;

            TKInteractiveEnterModel model = new TKInteractiveEnterModel();
            model.setId(Integer.parseInt(reader.getField(0)));

            String pathNames = reader.getField(1); // 音频播放列表-path
            if (pathNames == null) pathNames = "";
            model.setPath_names(CommonUtil.parseStringList(pathNames));

            String vipPathNavmes = reader.getField(2); // vip音频播放列表-path
            if (vipPathNavmes == null) vipPathNavmes = "";
            model.setVip_path_names(CommonUtil.parseStringList(vipPathNavmes));

            String enable = reader.getField(3); // 是否可用
            if (enable == null) enable = "0";
            // Only the exact text "0" disables a row, so "1" or "yes" enables it. A missing field
            // counts as "0".
            model.setEnable(enable.compareTo("0") == 0 ? false : true);

            // The update time is read from the seventh column, index 6, and shorter rows get an
            // empty time. Columns 4 and 5 are not read.
            if (reader.getFieldCount() >= 7) {
                String updateTime = reader.getField(6);
                if (TextUtils.isEmpty(updateTime)) updateTime = "";
                model.setUpdate_time(updateTime);
            } else {
                model.setUpdate_time("");
            }

            return model;
        } catch (Exception e) {
            CommonUtil.logUserInfo(getFileName() + " ReadOneMOdel 失败:" + e.getMessage());
            return null;
        }
    }

    /**
     * 重建checkModel
     */
    private void rebuildCheckModel() {
        List<CheckAudioModel.CheckAudioModelItem> items = new ArrayList<>();

        // Each loaded entry becomes one record item with its id and current update time.
        for (TKInteractiveEnterModel model : getEntries().values()) {
            CheckAudioModel.CheckAudioModelItem item = new CheckAudioModel.CheckAudioModelItem();
            item.setId(model.getId());
            item.setUpdate_time(model.getUpdate_time());

            items.add(item);
        }

        checkModel = new CheckAudioModel();
        checkModel.setData(items);

        saveCheckModel();
    }

    public void saveCheckModel() {
        String text = JSONObject.toJSONString(checkModel);
        FileUtils.saveBytes(CachePaths.checkAudioJsonPath, text.getBytes());
    }

    private void loadCheckModel(String path) {
        String text = FileUtils.readFile(path);
        LogUtils.logInfo("json", text);

        checkModel = JSONObject.toJavaObject(JSONObject.parseObject(FileUtils.readFile(path)), CheckAudioModel.class);
    }

    /**
     * Returns false when there is no record, when both times are empty, when the times match, or
     * on any exception. E.g. record "a" and entry "b": the record is set to "b" and saved, and
     * true is returned; a second call returns false.
     */
    public boolean needsUpdate(TKInteractiveEnterModel model) {
        try {
            int id = model.getId();
            String modelTime = model.getUpdate_time();

            String checkTime = "";
            int itemIndex = -1;
            if (checkModel == null) {
                return false;
            }

            if (checkModel.getData() == null) {
                checkModel.setData(new ArrayList<CheckAudioModel.CheckAudioModelItem>());
            }

            for (int i = 0; i < checkModel.getData().size(); i++) {
                if (checkModel.getData().get(i).getId() == id) {
                    checkTime = checkModel.getData().get(i).getUpdate_time();
                    itemIndex = i;
                    break;
                }
            }

            if (TextUtils.isEmpty(checkTime) && TextUtils.isEmpty(modelTime)) return false;

            if (!checkTime.equals(modelTime)) {
                // An id missing from the record has checkTime "", so a non-empty entry time
                // reports true. The record gains no item for that id.
                if (itemIndex >= 0) {
                    checkModel.getData().get(itemIndex).setUpdate_time(modelTime);
                }
                saveCheckModel();
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    protected String getFileName() {
        return "tkinteractiveenter.csv";
    }

    @Override
    protected int getSkipRowCount() {
        // The first CSV row is skipped as the header.
        return 1;
    }

    @Override
    protected int getDefaultResId() {
        return R.raw.tkinteractiveenter;
    }
}
