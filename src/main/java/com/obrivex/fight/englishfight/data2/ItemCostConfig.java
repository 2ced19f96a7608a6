/*
 * Loads item costs from itemcost.csv through `ConfigLoader`, with `getFileName` and
 * `getDefaultResId` naming the file and the bundled resource. Each row has two integer columns,
 * level then cost, and items are keyed by their level. The single instance loads everything once,
 * in its constructor.
 */
package com.obrivex.fight.englishfight.data2;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.ItemCostItem;
import com.obrivex.fight.englishfight.util.CommonUtil;

import de.siegmar.fastcsv.reader.CsvRow;

public class ItemCostConfig extends ConfigLoader<Integer, ItemCostItem> {
    private static volatile ItemCostConfig instance;

    /**
     * 在这个这个方法，解析一行数据，返回一个数据的数据模型。
     */
    @Override
    protected ItemCostItem parseRow(CsvRow row) {
        //解析一行数据，生成一个数据对象
        ItemCostItem item = parseItem(row);
        return item;
    }

    /**
     * 这个方法告诉父类，这个数据对象，属于哪个"层"。
     */
    @Override
    protected Integer getKey(ItemCostItem item) {
        // Items are grouped by level; `levelOf` gives a null item the key 1.
        return levelOf(item);
    }

    /**
     * Private and loading in the constructor, so the data is ready as soon as `getInstance` first
     * returns.
     */
    private ItemCostConfig() {
        load();
    }

    public static ItemCostConfig getInstance() {
        if (instance == null) {
            synchronized (ItemCostConfig.class) {
                if (instance == null) {
                    instance = new ItemCostConfig();
                }
            }
        }
        return instance;
    }

    protected Integer levelOf(ItemCostItem m) {
        if (m != null) {
            return m.getLevel();
        }

        return 1;
    }

    /**
     * An empty first column gives null. A non-numeric or missing field throws, is logged with the
     * file name, and also gives null. A row "3,150" becomes level 3, cost 150.
     */
    protected ItemCostItem parseItem(CsvRow row) {
        try {
            String sId = row.getField(0);
            if (sId == null || sId.length() == 0) {
                return null;
            }

            ItemCostItem item = new ItemCostItem();

            sId = row.getField(0);
            item.setLevel(Integer.parseInt(sId));

            sId = row.getField(1);
            item.setCost(Integer.parseInt(sId));

            return item;
        } catch (Exception ex) {
            CommonUtil.logUserInfo(getFileName() + " ReadOneMOdel 失败:" + ex.getMessage());
            return null;

        }

    }

    @Override
    protected String getFileName() {
        return "itemcost.csv";
    }

    @Override
    protected int getDefaultResId() {
        return R.raw.itemcost;
    }
}
