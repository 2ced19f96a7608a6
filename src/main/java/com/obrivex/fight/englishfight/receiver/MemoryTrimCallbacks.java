/*
 * Receives memory-trim callbacks from the system and logs the trim level by name under the tag
 * MyComponentCallback. Configuration changes and low-memory calls are accepted but do nothing. No
 * memory is freed at any level; the class only records which pressure level arrived.
 */
package com.obrivex.fight.englishfight.receiver;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.obrivex.fight.englishfight.util.LogUtils;

public class MemoryTrimCallbacks implements ComponentCallbacks2 {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

    /**
     * 按内存整理级别输出日志
     *
     * @param level 内存整理级别
     *              TRIM_MEMORY_COMPLETE             80
     *              TRIM_MEMORY_MODERATE             60
     *              TRIM_MEMORY_BACKGROUND           40
     *              TRIM_MEMORY_UI_HIDDEN            20
     *              TRIM_MEMORY_RUNNING_CRITICAL     15
     *              TRIM_MEMORY_RUNNING_LOW          10
     *              TRIM_MEMORY_RUNNING_MODERATE      5
     */
    @Override
    public void onTrimMemory(int level) {
        // Stays empty for a level not matched below, so an unknown level is still logged, with an
        // empty message.
        String levelTip = "";
        // Cases are matched by value, not in severity order; for example level 15 maps to
        // TRIM_MEMORY_RUNNING_CRITICAL and level 40 to TRIM_MEMORY_BACKGROUND.
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                levelTip = "TRIM_MEMORY_RUNNING_LOW";
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                levelTip = "TRIM_MEMORY_RUNNING_CRITICAL";
                break;
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                levelTip = "TRIM_MEMORY_BACKGROUND";
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                levelTip = "TRIM_MEMORY_RUNNING_MODERATE";
                break;
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                levelTip = "TRIM_MEMORY_UI_HIDDEN";
                break;
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                levelTip = "TRIM_MEMORY_MODERATE";
                break;
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                levelTip = "TRIM_MEMORY_COMPLETE";
                LogUtils.logInfo("MyComponentCallback", "");
                break;
            default:
                break;
        }
        // Runs after every case, so each callback writes one log line, and TRIM_MEMORY_COMPLETE
        // writes two.
        LogUtils.logInfo("MyComponentCallback", levelTip);
    }
}
