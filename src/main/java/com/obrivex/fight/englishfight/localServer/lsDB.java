/*
 * Keeps app data as JSON strings in one SQLite table, tagging each row with an integer type code
 * and keying it by an autoincrement id. A lazily created singleton owns the DbHelper, which is
 * built with the table's create statement. Each data method rebuilds the helper first if closeDb
 * has cleared it. Objects go through JsonUtils into content values for writing, and cursors are
 * read back as a map from row id to object, as a single string or as a count per type.
 */
package com.obrivex.fight.englishfight.localServer;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.ArrayMap;

import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.data2.DbHelper;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.JsonUtils;
import com.obrivex.fight.englishfight.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class lsDB {

    private static lsDB sInstant;

    /**
     * Instance field initializers run before this body, so the table name, version and create
     * statement are already set when the helper is built.
     */
    private lsDB(){
        getSqlHelper();
    }
    /**
     * The outer check skips the lock once the instance exists, and the check inside the lock stops
     * two threads from both constructing it.
     */
    public static lsDB getInstant(){
        if(sInstant==null){
            synchronized (lsDB.class){
                if(sInstant==null){
                    sInstant=new lsDB();
                }
            }
        }
        return  sInstant;
    }
    private void getSqlHelper() {
        if (sqlHelper == null) {
            ArrayList<String> creates = new ArrayList<>();
            creates.add(CREATE_TABLE);
            sqlHelper = DbHelper.getInstance(BaseApplication.getInstance(), LOCAL_DATA_DBNAME, DB_VERSION, creates);
        }
    }

    private final  String TABLE_NAME_DATA_JSON = "datajson2";
    private final int DB_VERSION = 2;
    private final String COL_DJ_ID = "id";
    private final String COL_DJ_TYPE = "type";
    private final String COL_DJ_CONTENT = "content";

    private final int DJ_TYPE_PLAYER_DATA = 0;
    private final int DJ_TYPE_LEARN_CONFIG_DATA = 1;
    private final int DJ_TYPE_BATTLE_RULE_DATA = 2;
    private final int DJ_TYPE_ITEM_DATA = 3;
    private final int DJ_TYPE_RECORD_TEST = 4;
    private final int DJ_TYPE_RECORD_BATTLE = 5;
    private final int RECORD_LIMIT = 50;

    private final String CREATE_TABLE = String.format("create table %s (%s integer primary key autoincrement, %s integer, %s varchar(512)) ",
            TABLE_NAME_DATA_JSON, COL_DJ_ID, COL_DJ_TYPE, COL_DJ_CONTENT);
    private DbHelper sqlHelper=null;
    private final String LOCAL_DATA_DBNAME = "localdb";


    /**
     * Joins the ids into a comma list, so [3, 7, 9] gives "3,7,9", then deletes rows whose id is
     * in that list; failures are logged and reported, not thrown.
     */
    public void deleteByIds(List<Integer> ids) {
        String allIds = "";
        for (int i = 0; i < ids.size(); ++i) {
            allIds += String.valueOf(ids.get(i));
            if (i < ids.size() - 1) {
                allIds += ",";
            }
        }

        try {
            if (sqlHelper == null) {
                getSqlHelper();
            }
            sqlHelper.delete(TABLE_NAME_DATA_JSON, COL_DJ_ID + " in " + "(" + allIds + ")");
        } catch (Exception ex) {
            LogUtils.logVerbose("LocalServer","delete by Ids:"+ex.getMessage());
            CommonUtil.reportException(ex);
        }
    }


    private <T> void addOrUpdateData(int type, T obj) {
        if (sqlHelper == null) {
            getSqlHelper();
        }
        ContentValues lsData = lsDataToContentValue(type, obj);
        sqlHelper.replace(TABLE_NAME_DATA_JSON, lsData);
    }
    /**
     * Rows with empty content, or that parse to null, are skipped. An exception ends the loop and
     * returns the rows read so far.
     */
    private <T> Map<Integer, T> getMultiData(Cursor result, Class<T> clazz) {
        Map<Integer, T> res = new ArrayMap<>();
        try {
            while (result.moveToNext()) {
                String json = result.getString(result.getColumnIndex(COL_DJ_CONTENT));
                int pk = result.getInt(result.getColumnIndex(COL_DJ_ID));

                if (json.length() > 0) {
                    Object obj = JsonUtils.parseJson(json, clazz);
                    if (obj != null) {
                        res.put(pk, (T) obj);
                    }
                }
            }
        } catch (Exception ex) {
            LogUtils.logVerbose("LocalServer","getMultiData:"+ex.getMessage());
        }
        return res;
    }
    /**
     * Keeps the content of the last row, or an empty string when there are none.
     */
    private  String getSingleJsonData(Cursor result) {
        String res = "";
        while (result.moveToNext()) {
            res = result.getString(result.getColumnIndex(COL_DJ_CONTENT));
        }
        return res;
    }

    /**
     * Uses the type code as the id too, so each type maps to one fixed row key, whereas
     * lsDataToContentValue leaves the id to the autoincrement column.
     */
    private <T> ContentValues lsDataToContentValue_Single(int type, T data) {
        ContentValues cv = new ContentValues();
        cv.put(COL_DJ_ID, type);
        cv.put(COL_DJ_TYPE, type);
        cv.put(COL_DJ_CONTENT, JsonUtils.toJsonString(data));
        return  cv;
    }

    private <T> ContentValues lsDataToContentValue(int type, T data) {
        ContentValues cv = new ContentValues();
        cv.put(COL_DJ_TYPE, type);
        cv.put(COL_DJ_CONTENT, JsonUtils.toJsonString(data));
        return  cv;
    }

    private long getRecordCount(int type) {
        if (sqlHelper == null) {
            getSqlHelper();
        }
        // SQLite accepts == as equality, and the result column is named count(*), which is why it
        // is looked up by that text.
        Cursor result = sqlHelper.query("select count(*) from " + TABLE_NAME_DATA_JSON + " where " + COL_DJ_TYPE + " == " + type, null);

        long count = 0;
        if (result.moveToNext()) {
            count =  result.getLong(result.getColumnIndex("count(*)"));
        }
        result.close();
        return count;
    }
    /**
     * Clearing the field lets the next data call build a fresh helper through getSqlHelper.
     */
    public void closeDb(){
        if(sqlHelper!=null){
            sqlHelper.closeDb();
        }
        sqlHelper=null;
    }
}
