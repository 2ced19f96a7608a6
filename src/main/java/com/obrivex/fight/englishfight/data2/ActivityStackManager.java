/*
 * Keeps a process-wide stack of live Activity objects that screens register through addActivity.
 * It finishes them by class, all at once, or all except a kept class. The stack is created lazily
 * on the first add, so every query and finish method returns early, or returns false, while it is
 * still null. exitApp stores one usage session through StatisticsDb and may upload the pending
 * records; exitProcess then closes the databases, finishes every screen and kills the process. The
 * stack holds a reference to each activity until removeActivity or one of the finish methods takes
 * it out.
 */
package com.obrivex.fight.englishfight.data2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.localServer.lsDB;
import com.obrivex.fight.englishfight.model.StatisticsItemModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.PreferencesHelper;
import com.obrivex.fight.englishfight.presenter.StatisticsDb;
import com.obrivex.fight.englishfight.presenter.WordDatabase;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Activity堆栈管理器，管理当前所有启动的界面
 */
public class ActivityStackManager {

    /**
     * Set once by getInstance and never cleared, so every caller shares the same manager.
     */
    private static ActivityStackManager instance;

    /**
     * Static, so it is shared by all callers. It stays null until the first addActivity, which is
     * why every method checks it first.
     */
    private static Stack<Activity> activityStack;

    private ActivityStackManager() {
    }

    /**
     * 单例模式
     */
    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * 将Activity添加到堆栈
     *
     * @param activity Activity对象
     */
    public void addActivity(Activity activity) {
        // Duplicates are not filtered: adding the same activity twice stores it twice, and
        // removeActivity's Stack.remove drops only the first occurrence.
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * 判断堆栈中是否存在该Activity
     *
     * @param activityClass Activity
     * @return true or false
     */
    public boolean hasActivity(Class<?> activityClass) {
        if (activityStack == null) {
            return false;
        }
        boolean isLive = false;
        // Matches the exact runtime class, so an instance of a subclass of activityClass does not
        // count as present.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(activityClass)) {
                isLive = true;
                break;
            }
        }
        return isLive;
    }

    /**
     * 根据类名关闭Activity
     */
    public void finishActivities(List<Class<?>> activityClasses) {
        if (activityStack == null) {
            return;
        }
        // Each class scans the whole stack, so every instance of that class is finished, not only
        // the topmost. Removal goes through the iterator so the scan does not throw
        // ConcurrentModificationException.
        for (Class<?> activityClass : activityClasses) {
            Iterator<Activity> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                Activity next = iterator.next();
                if (next.getClass().equals(activityClass)) {
                    iterator.remove();
                    next.finish();
                }
            }
        }
    }

    /**
     * 关闭所有Activity
     */
    public void finishAll() {
        if (activityStack == null) {
            return;
        }
        // Null entries are skipped rather than finished, and the stack is cleared only after every
        // entry has been visited.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 除指定界面之外其他界面全部finish掉
     *
     * @param activity   需要保留的Activity
     * @param allowClass 为false时同时保留MainActivity，为true时MainActivity也会被关闭
     */
    public void finishOthers(Class<?> activity, boolean allowClass) {
        if (activityStack == null) {
            return;
        }
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity next = iterator.next();
            // Example: for the stack [MainActivity, A, B] with activity B, allowClass false leaves
            // [MainActivity, B] and allowClass true leaves [B].
            if (!allowClass && next.getClass().equals(MainActivity.class)) {
                continue;
            }
            if (next.getClass().equals(activity)) {
                continue;
            }
            iterator.remove();
            next.finish();
        }
    }

    /**
     * Works like finishOthers with allowClass false and a class that matches no entry: every entry
     * except MainActivity instances is removed and finished.
     */
    public void finishAllExceptMain() {
        if (activityStack == null) {
            return;
        }
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity next = iterator.next();
            if (next.getClass().equals(MainActivity.class)) {
                continue;
            }
            iterator.remove();
            next.finish();
        }
    }

    /**
     * Records one statistics row covering the stored start time up to now, then ends the process
     * either at once or after an upload attempt has answered.
     */
    public void exitApp() {
        try {
            int user_end_time = CommonUtil.getCurrentTimeSeconds();
            PreferencesHelper.getInstance(BaseApplication.getInstance()).putInt("user_end_time", user_end_time);
            // The start time is stored as a long but narrowed to int to match the
            // StatisticsItemModel constructor.
            int user_start_time = (int) PreferencesHelper.getInstance(BaseApplication.getInstance()).getLong("user_start_time");

            final StatisticsItemModel statisticsItemModel = new StatisticsItemModel(user_start_time, user_end_time, -1, 1, 1, 0);

            // Inserted before the query below, so the current session is among the uploaded
            // records.
            StatisticsDb.getInstance().insert(statisticsItemModel);
            // The upload runs only with a nonzero Constants.userId and at least one stored record,
            // and its two callbacks end the process. Otherwise the process ends at once below.
            if (Constants.userId != 0) {
                final List records = StatisticsDb.getInstance().queryAll();

                if (records.size() != 0) {
                    PreferencesHelper.getInstance(BaseApplication.getInstance()).putInt("refresh_audio", 0);

                    new RequestManager().uploadStatistics(Constants.userId, records, new ResultListener<Void>() {
                        @Override
                        public void onData(Void result) {
                            LogUtils.logInfo("ActivityManager", "--> 统计上传数据成功: " + records.toString());
                            // On success the stored session times are reset to 0 and the pending
                            // rows are deleted, so the next launch starts a fresh session. On
                            // failure the rows remain in StatisticsDb.
                            PreferencesHelper.getInstance(BaseApplication.getInstance()).putLong("user_start_time", 0);
                            PreferencesHelper.getInstance(BaseApplication.getInstance()).putInt("user_end_time", 0);
                            StatisticsDb.getInstance().deletePending();
                            exitProcess();
                        }

                        @Override
                        public void onResult(int errorCode, String errorMessage) {
                            LogUtils.logInfo("ActivityManager", "--> 统计上传失败: " + errorMessage);
                            exitProcess();
                        }
                    });
                    // Returns so that exitProcess is not called here; one of the callbacks above
                    // calls it once the request ends.
                    return;
                }
            }
        } catch (Exception e) {
        }
        // Also reached when any step above throws, because the catch takes the exception and falls
        // through to here.
        exitProcess();
    }

    /**
     * 释放数据库等资源，关闭所有Activity并结束进程
     */
    private void exitProcess() {
        // Resources are closed before finishAll and the kills, because nothing after killProcess
        // runs.
        lsDB.getInstant().closeDb();
        StatisticsDb.getInstance().close();
        WordDatabase.getInstance().release();
        Log.d("ActivityManager", "appExit");
        Log.d("ActivityManager", "杀死进程");
        finishAll();
        ActivityManager am = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> ps = am.getRunningAppProcesses();
        // Every listed process other than this one is killed first, so this process's own kill
        // comes last; System.exit follows it.
        for (ActivityManager.RunningAppProcessInfo p : ps) {
            if (p.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(p.pid);
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 移除Activity并关闭
     *
     * @param activity Activity对象
     */
    public void removeActivity(Activity activity) {
        // A null activity is ignored; any other activity is finished even when the stack was never
        // created.
        if (activity != null) {
            if (activityStack != null) {
                activityStack.remove(activity);
            }
            activity.finish();
        }
    }

}
