/*
 * Keeps track of which onboarding guides have been shown, and pairs each numeric guide id with an
 * image resource and a raw resource. Construction builds the id table and restores the shown-flags
 * from a single saved int in preferences into a bit array. `shouldShow` reads a guide's flag, and
 * `markShown` sets it and writes the bit array's first word back under the same key. Guide 11 is
 * the exception: its shown state is a stored version string, not a bit.
 */
package com.obrivex.fight.englishfight.data2;

import android.util.ArrayMap;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.util.BitArray;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.PreferencesHelper;

import java.util.Map;

public class GuideManager {
    /**
     * Volatile, so that the double-checked locking in `getInstance` never hands another thread a
     * reference to a half-built manager.
     */
    private static volatile GuideManager instance;
    BitArray progress = new BitArray();
    String contentKey = "GUIDE_CONTENT";
    String versionKey = "GUIDE_APP_VERSION_NAME";

    Map<Integer, GuideItem> guides = new ArrayMap<>();

    /**
     * Any instance fills the guide table and reads saved progress from preferences as soon as it
     * is created.
     */
    public GuideManager(){
        loadGuides();
    }
    public static GuideManager getInstance() {
        if (instance == null) {
            synchronized (GuideManager.class) {
                if (instance == null) {
                    instance = new GuideManager();
                }
            }
        }
        return instance;
    }


    /**
     * Clears first, so a repeated call rebuilds the table instead of adding to it. The ids are
     * sparse (2–5, 10–12, 20, 21, 110–112), and guides 2 and 3 share the same image.
     */
    void loadGuides(){
        guides.clear();
        guides.put(2,new GuideItem(2, R.mipmap.guide2, R.raw.guide2));
        guides.put(3,new GuideItem(3, R.mipmap.guide2, R.raw.guide3));
        guides.put(4,new GuideItem(4, R.mipmap.guide4, R.raw.guide4));
        guides.put(5,new GuideItem(5, R.mipmap.guide5, R.raw.guide5));
        guides.put(10,new GuideItem(10, R.mipmap.guide100, R.raw.guide100));

        guides.put(11,new GuideItem(11, R.mipmap.guide101, R.raw.guide101));
        guides.put(12,new GuideItem(12, R.mipmap.guide102, R.raw.guide102));
        guides.put(20,new GuideItem(20, R.mipmap.guide200, R.raw.guide200));
        guides.put(21,new GuideItem(21, R.mipmap.guide201, R.raw.guide201));
        guides.put(110,new GuideItem(110, R.mipmap.guide110, R.raw.guide110));

        guides.put(111,new GuideItem(111, R.mipmap.guide111, R.raw.guide111));

        guides.put(112,new GuideItem(112, R.mipmap.guide112, R.raw.guide112));
        progress.allocate(guides.size(),0);

        PreferencesHelper helper = PreferencesHelper.getInstance(BaseApplication.getInstance().getApplicationContext());
        // On first run nothing is stored, so the default 0 leaves every flag unset and every guide
        // counts as not yet shown.
        int value = helper.getInt(contentKey,0);
        int[] values = new int[1];
        values[0] = value;
        // The saved int is wrapped in a one-element array so it can be copied in as the first word
        // of the bit array.
        progress.copyFrom(values,1);
    }

    //是否显示第一遍引导
    public boolean shouldShow(int id){
        //11号引导按版本号记录是否已显示
        if (id == 11){
            PreferencesHelper helper = PreferencesHelper.getInstance(BaseApplication.getInstance().getApplicationContext());
            String value = helper.getString(versionKey,"");
            // Any stored value other than exactly "2.0.1", including the empty default, means
            // guide 11 should be shown.
            if ( value.compareTo("2.0.1") !=0){
                return true;
            }
            return false;
        }
        // For every other id, the guide is shown as long as its bit is still unset.
        return !progress.getBit(id);
    }

    //获取引导类
    public GuideItem getGuide(int id){
        // Ids outside the table give null, so callers must check before using the item.
        if(!guides.containsKey(id)){
            return null;
        }
        GuideItem guide = guides.get(id);
        return guide;
    }

    //标记为已经显示
    public void markShown(int id){
        // Guide 11 only records the version string and returns, so its bit is never set and
        // nothing is saved to the content key.
        if (id == 11){
            PreferencesHelper helper = PreferencesHelper.getInstance(BaseApplication.getInstance().getApplicationContext());
            helper.putString(versionKey,"2.0.1");
            return;
        }
        progress.setBit(id,true);
        LogUtils.logInfo("TODO_TAG","引导值为:"+progress.toString());
        saveProgress();
    }

    private void saveProgress() {
        // Only word 0 is persisted, matching the one-word restore in `loadGuides`.
        int v = progress.getWord(0);
        PreferencesHelper helper = PreferencesHelper.getInstance(BaseApplication.getInstance().getApplicationContext());
        helper.putInt(contentKey, v);
    }

    public static class GuideItem{
        public int guideId;
        public int imageRes;
        public int rawRes;

        public GuideItem(int guideId, int imageRes, int rawRes) {
            this.guideId = guideId;
            this.imageRes = imageRes;
            this.rawRes = rawRes;
        }
    }
}
