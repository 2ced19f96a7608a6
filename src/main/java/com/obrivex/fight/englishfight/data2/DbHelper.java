/*
 * Wraps SQLite databases by name: getInstance keeps one helper per database name in a static map,
 * onCreate runs the given statements, and the query and write methods fetch the helper for their
 * name from that map and synchronize on it, so calls on the same database run one at a time.
 * closeDb closes the database objects and drops the name from the map, so the next getInstance
 * call builds a new helper.
 */
package com.obrivex.fight.englishfight.data2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbHelper extends SQLiteOpenHelper {

    private static Map<String, DbHelper> instances = new HashMap<>();

    private String dbName;

    private List<String> createSql;

    private UpgradeListener upgradeListener;

    public interface UpgradeListener{

        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    /**
     * An existing helper is returned as is, so the version and statements passed on later calls
     * for the same name are ignored.
     */
    public static DbHelper getInstance(Context context, String dbName, int version, List<String> createSql) {
        DbHelper instance = instances.get(dbName);
        if (instance == null) {
            instance = new DbHelper(context, dbName, version, createSql);
        }
        instances.put(dbName, instance);
        return instance;
    }

    private DbHelper(Context context, String dbName, int version, List<String> createSql) {
        super(context, dbName, null, version);
        this.dbName = dbName;
        // The statements are copied, so later changes to the caller's list do not alter what
        // onCreate runs.
        this.createSql = new ArrayList<>();
        this.createSql.addAll(createSql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : createSql) {
            db.execSQL(sql);
        }
    }

    /**
     * The lock covers only opening the cursor; the caller reads and closes the returned cursor
     * outside it.
     */
    public Cursor query(String sql, String[] args) {
        DbHelper dbUtils = instances.get(dbName);
        synchronized (dbUtils) {
            return dbUtils.getReadableDatabase().rawQuery(sql, args);
        }
    }

    public void insert(String table, ContentValues contentValues) {
        DbHelper dbUtils = instances.get(dbName);
        synchronized (dbUtils) {
            dbUtils.getWritableDatabase().insert(table, null, contentValues);
        }
    }

    public void replace(String table, ContentValues contentValues) {
        DbHelper dbUtils = instances.get(dbName);
        synchronized (dbUtils) {
            dbUtils.getWritableDatabase().replace(table, null, contentValues);
        }
    }

    public void delete(String table, String whereExpr) {
        DbHelper dbUtils = instances.get(dbName);
        synchronized (dbUtils) {
            dbUtils.getWritableDatabase().execSQL("delete from " + table + " where " + whereExpr);
        }
    }

    /**
     * whereExpr follows the table name after a single space and must carry its own keyword:
     * selectWhere("t", "where id=1") runs select * from t where id=1, whereas delete adds the
     * where itself.
     */
    public Cursor selectWhere(String table, String whereExpr) {
        DbHelper dbUtils = instances.get(dbName);
        synchronized (dbUtils) {
            return dbUtils.getReadableDatabase().rawQuery("select * from " + table + " " + whereExpr, null);
        }
    }

    public Cursor rawQuery(String sql) {
        DbHelper dbUtils = instances.get(dbName);
        synchronized (dbUtils) {
            return dbUtils.getReadableDatabase().rawQuery(sql, null);
        }
    }
    public void closeDb(){
        DbHelper dbUtils = instances.get(dbName);
        if(dbUtils!=null){
            dbUtils.getWritableDatabase().close();
            dbUtils.getReadableDatabase().close();
            instances.remove(dbName);
        }
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops only the datajson2 table and then reruns every create statement.
        db.execSQL("drop table if exists datajson2");
        onCreate(db);

        if (upgradeListener != null) {
            upgradeListener.onUpgrade(db, oldVersion, newVersion);
        }
    }

    /**
     * With this empty body, close on the helper leaves its database open; closeDb is the call that
     * closes it.
     */
    @Override
    public void close(){

    }


}
