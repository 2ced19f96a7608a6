/*
 * Stores user-activity statistics as rows in a local SQLite table through DbHelper, from a lazily
 * created process-wide instance. record and insert each add one row per StatisticsItemModel.
 * queryAll returns up to 10000 rows and remembers their ids. deletePending then removes exactly
 * those ids, so rows inserted between the two calls survive. A second queryAll replaces the
 * remembered ids. close drops the helper, and insert, queryAll and deletePending reopen it on next
 * use.
 */
package com.obrivex.fight.englishfight.presenter;

import android.content.ContentValues;
import android.database.Cursor;

import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.data2.DbHelper;
import com.obrivex.fight.englishfight.model.StatisticsItemModel;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户操作统计数据的本地缓存
 */
public class StatisticsDb {

    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile StatisticsDb instance=null;

    private StatisticsDb(){
        openDb();
    }

    private DbHelper dbHelper;
    private String dbName="StatisticsDB";
    private String tableName="Statistics";
    private String idColumn="id";
    private String startTimeColumn="starttime";
    private String endTimeColumn="endtime";
    private String typeColumn="type";
    private String doTypeColumn="dotype";
    private String doNumColumn="donum";
    private String hitNumColumn="hitnum";

    /**
     * The table has an autoincrement id plus six integer columns for the model's fields.
     */
    private String createSql=String.format("create table %s(%s integer primary key autoincrement, " +
                    "%s integer, %s integer, %s integer, %s integer, %s integer,%s integer)",
            tableName,idColumn,startTimeColumn,
            endTimeColumn,typeColumn,doTypeColumn,doNumColumn,hitNumColumn);

    /**
     * The ids returned by the last queryAll; deletePending uses them and empties them.
     */
    private List<Integer> pendingIds=new ArrayList<>();

    public static StatisticsDb getInstance(){
        if (instance==null){
            synchronized (StatisticsDb.class){
                if (instance==null)
                    instance=new StatisticsDb();
            }
        }

        return instance;
    }

    void openDb(){
        ArrayList<String> createSqls=new ArrayList<>();
        createSqls.add(createSql);
        // The helper gets the database name, schema version 1 and the create statement.
        dbHelper=DbHelper.getInstance(BaseApplication.getInstance(),dbName,1,createSqls);
    }

    private void ensureDbOpen(){
        if (dbHelper==null)
            openDb();
    }

    public void insert(StatisticsItemModel sim){
        ContentValues cv=new ContentValues();
        cv.put(startTimeColumn,sim.getStart_time());
        cv.put(endTimeColumn,sim.getEnd_time());
        cv.put(typeColumn,sim.getType());
        cv.put(doTypeColumn,sim.getDo_type());
        cv.put(doNumColumn,sim.getDo_num());
        cv.put(hitNumColumn,sim.getHit_num());
        if (dbHelper==null)
            ensureDbOpen();
        dbHelper.insert(tableName,cv);
        cv.clear();
    }

    public List<StatisticsItemModel> queryAll(){
        // Cleared first, so the pending ids match only the rows returned by this call.
        pendingIds.clear();
        List<StatisticsItemModel> ret=new ArrayList<>();
        if (dbHelper==null)
            ensureDbOpen();
        // The clause limits a read to 10000 rows, so a larger table takes several query/delete
        // rounds to empty.
        Cursor c=dbHelper.selectWhere(tableName," limit 10000");
        try{
            while (c.moveToNext()){
                int id=c.getInt(c.getColumnIndex(idColumn));
                int start=c.getInt(c.getColumnIndex(startTimeColumn));
                int end=c.getInt(c.getColumnIndex(endTimeColumn));
                int type=c.getInt(c.getColumnIndex(typeColumn));
                int doType=c.getInt(c.getColumnIndex(doTypeColumn));
                int doNum=c.getInt(c.getColumnIndex(doNumColumn));
                int hitNum=c.getInt(c.getColumnIndex(hitNumColumn));
                ret.add(new StatisticsItemModel(start,end,type,doType,doNum,hitNum));
                pendingIds.add(id);
            }

        }catch (Exception e){
            // On an error, rows read before it are still returned and their ids stay pending.
            CommonUtil.logUserInfo("读取本地统计数据库时失败:"+e.getMessage());
        }finally {
            if (c!=null)
                c.close();
        }

        return ret;
    }

    /**
     * 删除待删除的项目
     */
    public void deletePending(){
        if (pendingIds.size()==0)
            return ;

        // Builds a comma list: pending ids 3, 7 and 9 give the condition "id in (3,7,9)".
        String ids="";
        for (int i=0;i<pendingIds.size();i++){
            ids+=String.valueOf(pendingIds.get(i));
            if (i<pendingIds.size()-1)
                ids+=",";
        }

        try {
            if (dbHelper==null)
                ensureDbOpen();
            dbHelper.delete(tableName,idColumn+" in ("+ids+")");
            // The ids are cleared only after a successful delete; on an exception they stay, so a
            // later call retries the same rows.
            pendingIds.clear();
        }catch (Exception e){
            CommonUtil.logUserInfo("删除本地统计数据时出错:"+ids+" 错误："+e.getMessage());
        }
    }

    /**
     * 添加埋点
     */
    public void record(StatisticsItemModel sim){
        insert(sim);

        // The row is logged only after the insert call returns.
        LogUtils.logInfo("StatisticsPresenter", String.format("--> 当前埋点：start_time: %d, end_time: %d, type: %d, do_type: %d, do_num: %d, hit_num: %d",
                sim.getStart_time(),sim.getEnd_time(),sim.getType(),
                sim.getDo_type(),sim.getDo_num(),sim.getHit_num()));
    }

    public void close(){
        if (dbHelper!=null)
            dbHelper.closeDb();
        dbHelper=null;
    }


}
