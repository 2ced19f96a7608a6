/*
 * Holds the secret message rows as a lazily created singleton whose constructor calls load from
 * ConfigLoader. parseRow turns each CSV row into a SecretMessageItem keyed by its id through
 * getKey, dropping rows with no id, inactive rows and rows that fail to parse, and getItem reads
 * an entry by position rather than by id.
 */
package com.obrivex.fight.englishfight.data2;

import android.util.ArrayMap;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.SecretMessageItem;
import com.obrivex.fight.englishfight.util.CommonUtil;

public class SecretMessageConfig extends ConfigLoader<Integer, SecretMessageItem> {

    private static volatile SecretMessageConfig instance;

    private SecretMessageConfig() {
        load();
    }

    public static SecretMessageConfig getInstance() {
        if (instance == null) {
            synchronized (SecretMessageConfig.class) {
                if (instance == null) {
                    instance = new SecretMessageConfig();
                }
            }
        }
        return instance;
    }

    public SecretMessageItem getItem(int position) {
        // Out-of-range positions, negative included, return null. The entries are cast to ArrayMap
        // and read by index; ArrayMap orders entries by key hash, and an Integer's hash is its
        // value, so position 0 is the item with the smallest id.
        if (position < 0 || position >= entries.size()) {
            return null;
        } else {
            ArrayMap<Integer, SecretMessageItem> map = (ArrayMap<Integer, SecretMessageItem>) entries;
            if (map == null) {
                return null;
            }
            return map.valueAt(position);
        }
    }

    @Override
    protected Integer getKey(SecretMessageItem item) {
        // A null item maps to key 0.
        return item != null ? item.getId() : 0;
    }

    @Override
    protected SecretMessageItem parseRow(de.siegmar.fastcsv.reader.CsvRow record) {
        try {
            // Columns are id, content, special URL, active flag, then optional type and super_vip.
            // Example: a row 12,Hello,,0 gets id 12 and an empty special URL, but its active value
            // 0 makes the method return null.
            String field_id = record.getField(0);
            if (field_id == null || field_id.length() == 0) {
                return null;
            }
            SecretMessageItem item = new SecretMessageItem();
            item.setId(Integer.parseInt(record.getField(0)));
            String field_content  = record.getField(1);
            item.setContent(field_content == null ? "" : field_content);
            String field_special_url = record.getField(2);
            item.setSpecialUrl(field_special_url == null ? "" : field_special_url);
            String field_active = record.getField(3);
            // Any non-zero number counts as active and a missing column is treated as 0; a
            // non-numeric value throws and is caught below.
            item.setActive(Integer.parseInt(field_active == null ? "0" : field_active) != 0);
            if (!item.isActive() ) {
                return null;
            }
            // Type and super_vip are read only when record.getFieldCount() exceeds 4 and 5 respectively.
            // Otherwise they keep the item's defaults.
            if (record.getFieldCount() > 4) {
                String field_type = record.getField(4);
                item.setType(Integer.parseInt(field_type == null ? "0" : field_type));
            }
            if (record.getFieldCount() > 5) {
                String field_super_vip = record.getField(5);
                item.setSuper_vip(Integer.parseInt(field_super_vip == null ? "0" : field_super_vip));
            }
            return item;
        } catch (Exception e) {
            // A bad id or number is logged with the file name and message, and the method returns
            // null instead of throwing.
            CommonUtil.logUserInfo(getFileName() + " ReadOneMOdel 失败:" + e.getMessage());
        }
        return null;
    }

    @Override
    protected String getFileName() {
        return "secretmessage.csv";
    }

    @Override
    protected int getDefaultResId() {
        return R.raw.secretmessage;
    }

}
