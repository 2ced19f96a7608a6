/*
 * Lazily created singleton that keeps English and Chinese word rows in a local database table and
 * an in-memory id-to-word cache. Construction opens the helper, then seeds four starter words with
 * ids 1 to 4 when the table is empty and records that in preferences; the first setLearnData call
 * after that deletes those rows and clears the flag. rebuildCache and refreshCache load the words
 * named by id lists into the cache, and getCachedWords and getPaddedWords read it back, adding
 * placeholder words when it is short. Each query method reopens the helper through initHelper if
 * release has dropped it.
 */
package com.obrivex.fight.englishfight.presenter;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.util.ArrayMap;

import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.data2.DbHelper;
import com.obrivex.fight.englishfight.model.LearnDataModel;
import com.obrivex.fight.englishfight.model.TestStatModel;
import com.obrivex.fight.englishfight.model.WordModel;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WordDatabase {

    /**
     * Schema of the word table: an integer id primary key plus Chinese name, English name, image
     * URL and Chinese and English voice URLs; toContentValues and readWords must use these same
     * column names.
     */
    public static final String createTableSql = String.format("create table %s (%s integer primary key, %s varchar(64), %s varchar(32), %s varchar(256), %s varchar(256), %s varchar(256)) ", "word", "id", "cnname", "enname", "imgurl", "cnvoiceurl", "envoiceurl");
    private static volatile WordDatabase instance;

    private DbHelper dbHelper;

    /**
     * Words keyed by item id, built by rebuildCache, refreshCache or getPaddedWords;
     * getCachedWords reads it without creating it, so one of those must run first.
     */
    private Map<Integer, WordModel> wordCache;
    private LearnDataModel learnData;
    private TestStatModel testStat;
    private static int initialValue = 1;
    // default words were seeded and not yet removed
    private boolean initDone;

    /**
     * The constructor touches the database and preferences on whichever thread makes the first
     * call here.
     */
    public static WordDatabase getInstance() {
        if (instance == null) {
            synchronized (WordDatabase.class) {
                if (instance == null) {
                    instance = new WordDatabase();
                }
            }
        }
        return instance;
    }

    private WordDatabase() {
        initHelper();
        // Fields have only just been initialised at this point, so testStat is null and a fresh
        // model is created.
        if (testStat == null) {
            testStat = new TestStatModel();
        }
        // Restoring the flag from preferences lets starter words seeded in an earlier run still be
        // removed by the first setLearnData of this run.
        initDone = PreferencesHelper.getInstance(BaseApplication.getInstance().getApplicationContext())
                .getBoolean("init_word_db", false);
        // A one-row random query acts as an emptiness check: no rows means nothing is stored yet,
        // so the starter words are written.
        List<WordModel> models = queryRandomWords(1);
        if (models.size() == 0) {
            seedDefaultWords();
        }
    }

    private void initHelper() {
        if (dbHelper == null) {
            ArrayList<String> cs = new ArrayList<>();
            cs.add(createTableSql);
            // initHelper only gets here when dbHelper is null, which is at construction and after
            // release.
            dbHelper = DbHelper.getInstance(BaseApplication.getInstance(), "yydzzdb", 1, cs);
        }
    }

    private void seedDefaultWords() {
        // The flag is stored and initDone set before the inserts, so setLearnData knows ids 1 to 4
        // are starter data to delete.
        PreferencesHelper.getInstance(BaseApplication.getInstance().getApplicationContext())
                .putBoolean("init_word_db", true);
        initDone = true;

        // One model object is reused for all four rows; this works because insertWord turns it
        // into ContentValues at once, and the empty image and audio fields carry over to every
        // row.
        WordModel wordModel = new WordModel();
        wordModel.setItem_id(1);
        wordModel.setAudio_cn("");
        wordModel.setAudio_en("");
        wordModel.setImg_url("");
        wordModel.setItem_cn("红色");
        wordModel.setItem_en("red");
        insertWord(wordModel);

        wordModel.setItem_id(2);
        wordModel.setItem_cn("蓝色");
        wordModel.setItem_en("blue");
        insertWord(wordModel);

        wordModel.setItem_id(3);
        wordModel.setItem_cn("橙色");
        wordModel.setItem_en("orange");
        insertWord(wordModel);

        wordModel.setItem_id(4);
        wordModel.setItem_cn("老虎");
        wordModel.setItem_en("tiger");
        insertWord(wordModel);
    }

    public void insertWord(WordModel wordModel) {
        if (dbHelper == null) {
            initHelper();
        }
        dbHelper.replace("word", toContentValues(wordModel));
    }

    private void deleteWords(String wordids) {
        if (dbHelper == null) {
            initHelper();
        }
        // wordids is a comma-separated id list placed inside the in(...) clause, such as "1,2,3,4"
        // from setLearnData.
        dbHelper.delete("word", "id in(" + wordids + ")");
    }

    // Desc: 随机获取count个单词
    private List<WordModel> queryRandomWords(int count) {
        if (dbHelper == null) {
            initHelper();
        }

        // Random ordering with a LIMIT yields up to count distinct rows, fewer when the table
        // holds fewer.
        Cursor cursor = dbHelper.selectWhere("word", "ORDER BY RANDOM() LIMIT " + count);

        List<WordModel> models = readWords(cursor);
        cursor.close();

        return models;
    }

    /**
     * Returns the input ids that have no row, in input order: for ids [1,5,8] where rows 1 and 8
     * exist, the query yields [1,8] and the result is [5]. A duplicated missing id appears once
     * per occurrence.
     */
    public List<Integer> findMissingIds(List<Integer> ids) {
        List<Integer> existIds = queryExistingIds(joinIds(ids));
        List<Integer> missingIds = new ArrayList<>();

        for (Integer id : ids) {
            if (!existIds.contains(id)) {
                missingIds.add(id);
            }
        }
        return missingIds;
    }

    private List<WordModel> queryWords(String ids, boolean reOrder) {
        if (dbHelper == null) {
            initHelper();
        }

        // Rows come back in the order the query yields, not necessarily the order of ids; reOrder
        // shuffles them, and ids with no row are simply absent.
        Cursor cursor = dbHelper.selectWhere("word", "where id in (" + ids + ")");

        List<WordModel> models = readWords(cursor);
        cursor.close();

        if (reOrder) {
            Collections.shuffle(models);
        }

        return models;
    }

    public List<WordModel> getWordsByIds(List<Integer> ids, boolean reOrder) {
        String idstr = joinIds(ids);
        return queryWords(idstr, reOrder);
    }

    private List<Integer> queryExistingIds(String ids) {
        if (dbHelper == null) {
            initHelper();
        }
        String sql = "select id from word where id in (" + ids + ")";
        Cursor cursor = dbHelper.rawQuery(sql);
        List<Integer> existIds = readIds(cursor);
        cursor.close();
        return existIds;
    }

    @NonNull
    private List<WordModel> readWords(Cursor cursor) {
        List<WordModel> models = new ArrayList<>();

        // Each column is looked up by name, so the mapping holds whatever the column order in
        // createTableSql.
        while (cursor.moveToNext()) {
            WordModel model = new WordModel();
            model.setItem_id(cursor.getInt(cursor.getColumnIndex("id")));
            model.setItem_cn(cursor.getString(cursor.getColumnIndex("cnname")));
            model.setItem_en(cursor.getString(cursor.getColumnIndex("enname")));
            model.setImg_url(cursor.getString(cursor.getColumnIndex("imgurl")));
            model.setAudio_en(cursor.getString(cursor.getColumnIndex("envoiceurl")));
            model.setAudio_cn(cursor.getString(cursor.getColumnIndex("cnvoiceurl")));

            models.add(model);
        }
        return models;
    }

    private List<Integer> readIds(Cursor cursor) {
        List<Integer> ids = new ArrayList<>();

        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(cursor.getColumnIndex("id")));
        }
        return ids;
    }

    private ContentValues toContentValues(WordModel model) {
        ContentValues values = new ContentValues();
        values.put("id", model.getItem_id());
        values.put("cnname", model.getItem_cn());
        values.put("enname", model.getItem_en());
        values.put("imgurl", model.getImg_url());
        values.put("envoiceurl", model.getAudio_en());
        values.put("cnvoiceurl", model.getAudio_cn());

        return values;
    }

    /**
     * Builds the comma-separated list used in the in(...) clauses, with no trailing comma: [3,7,9]
     * gives "3,7,9", one id gives just that id, and an empty list gives an empty string.
     */
    public String joinIds(List<Integer> ids) {
        String idstr = "";
        for (int i = 0; i < ids.size(); i++) {
            if (i == ids.size() - 1) {
                idstr += String.valueOf(ids.get(i));
            } else {

                idstr += String.valueOf(ids.get(i)) + ",";
            }
        }
        return idstr;
    }

    public LearnDataModel getLearnData() {
        return learnData;
    }

    public void setLearnData(LearnDataModel data) {
        // Only the first learn data after seeding removes starter ids 1 to 4; initDone and the
        // stored flag are both cleared so later calls and later runs skip the delete.
        if (initDone) {
            deleteWords("1,2,3,4");
            initDone = false;
            LogUtils.logInfo("LearnProgress", "成功收到单词消息，删除本地初始化数据");
            PreferencesHelper.getInstance(BaseApplication.getInstance().getApplicationContext())
                    .putBoolean("init_word_db", false);
        }

        learnData = data;
    }

    /**
     * Needs learnData set by setLearnData first. Lesson and test ids are looked up together, and
     * the map keeps one entry per id, so an id in both lists appears once and ids with no row are
     * left out.
     */
    public void rebuildCache() {
        if (wordCache == null) {
            wordCache = new ArrayMap<>();
        }
        wordCache.clear();
        List<Integer> ids = new ArrayList<>();
        ids.addAll(learnData.getLesson_ids());
        ids.addAll(learnData.getTest_ids());
        List<WordModel> models = getWordsByIds(ids, false);

        for (int i = 0; i < models.size(); i++) {
            LogUtils.logInfo("LearnProgress", "init--key---" + models.get(i).getItem_id());
            wordCache.put(models.get(i).getItem_id(), models.get(i));
        }
    }

    public void clearTestStats() {
        testStat.clear();
    }

    public List<WordModel> getReplacementWords(List<Integer> ids) {
        // Expects the query to return at least ids.size() rows. Each position takes its random
        // word unless that word's id equals the id at the position, in which case the previous
        // random word, or at position 0 the next one, is used. Example: ids [5,9] with random
        // words [5,2] gives [2,2], so repeats can occur.
        List<WordModel> models = queryRandomWords(ids.size());
        List<WordModel> re = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i) != models.get(i).getItem_id()) {
                re.add(models.get(i));
            } else {
                if (i != 0) {
                    re.add(models.get(i - 1));
                } else {
                    // At position 0 this needs at least two random rows.
                    re.add(models.get(i + 1));
                }
            }
        }
        return re;
    }

    public List<WordModel> getRandomWords(int count) {
        List<WordModel> models = queryRandomWords(count);
        // Returns null rather than an empty list when no rows are found, so callers must check for
        // null.
        if (models == null || models.size() == 0) {
            LogUtils.logDebug("BattleProgress", "获取随机单词" + count + "个失败！");
            return null;
        }
        return models;
    }

    /**
     * Writes each given word first, then rebuilds the cache from ids alone, so it holds exactly
     * the listed ids that now have a row, whether they came from wordModels or were stored before.
     */
    public void refreshCache(boolean miniGame, List<Integer> ids, List<WordModel> wordModels) {
        for (WordModel model : wordModels) {
            insertWord(model);
        }
        if(wordCache == null){
            wordCache = new ArrayMap<>();
        }
        wordCache.clear();
        List<WordModel> models = getWordsByIds(ids, false);
        for (int i = 0; i < models.size(); i++) {
            wordCache.put(models.get(i).getItem_id(), models.get(i));
        }
    }

    public int getLastLessonId() {
        // Sorts the lesson ids ascending and returns the last, the largest: [12,4,9] becomes
        // [4,9,12] and gives 12. The list must not be empty.
        List<Integer> ids = learnData.getLesson_ids();
        Collections.sort(ids);

        LogUtils.logInfo("LearnProgress", "排序后的单词id: " + ids);
        return ids.get(ids.size() - 1);
    }

    /**
     * Unlike getPaddedWords this does not create wordCache, so rebuildCache, refreshCache or
     * getPaddedWords must have run first.
     */
    public ArrayList<WordModel> getCachedWords() {
        ArrayList<WordModel> wordModels = new ArrayList<>();
        for (Integer key : wordCache.keySet()) {
            wordModels.add(wordCache.get(key));
        }

        // An empty cache yields a single placeholder word with id 1, so callers always get at
        // least one element.
        if (wordModels.size() == 0) {
            WordModel wordModel = new WordModel();
            wordModel.setItem_id(1);
            wordModel.setAudio_cn("");
            wordModel.setAudio_en("");
            wordModel.setImg_url("");
            wordModel.setItem_cn("红色");
            wordModel.setItem_en("red");
            wordModels.add(wordModel);
        }

        return wordModels;
    }

    public ArrayList<WordModel> getPaddedWords() {
        ArrayList<WordModel> wordModels = new ArrayList<>();
        if(wordCache == null){
            wordCache = new ArrayMap<>();
        }
        for (Integer key : wordCache.keySet()) {
            wordModels.add(wordCache.get(key));
        }

        // Pads to at least three words with placeholder ids 1, 2 and 3 in turn: an empty cache
        // gets all three, one cached word gets 2 and 3, two get 3, and three or more are left as
        // they are.
        if (wordModels.size() == 0) {
            WordModel wordModel = new WordModel();
            wordModel.setItem_id(1);
            wordModel.setAudio_cn("");
            wordModel.setAudio_en("");
            wordModel.setImg_url("");
            wordModel.setItem_cn("红色");
            wordModel.setItem_en("red");
            wordModels.add(wordModel);

            wordModel = new WordModel();

            wordModel.setItem_id(2);
            wordModel.setAudio_cn("");
            wordModel.setAudio_en("");
            wordModel.setImg_url("");
            wordModel.setItem_cn("蓝色");
            wordModel.setItem_en("blue");
            wordModels.add(wordModel);

            wordModel = new WordModel();

            wordModel.setItem_id(3);
            wordModel.setAudio_cn("");
            wordModel.setAudio_en("");
            wordModel.setImg_url("");
            wordModel.setItem_cn("橙色");
            wordModel.setItem_en("orange");
            wordModels.add(wordModel);


        } else if (wordModels.size() == 1) {
            WordModel wordModel = new WordModel();
            wordModel.setItem_id(2);
            wordModel.setAudio_cn("");
            wordModel.setAudio_en("");
            wordModel.setImg_url("");
            wordModel.setItem_cn("蓝色");
            wordModel.setItem_en("blue");
            wordModels.add(wordModel);

            wordModel = new WordModel();

            wordModel.setItem_id(3);
            wordModel.setAudio_cn("");
            wordModel.setAudio_en("");
            wordModel.setImg_url("");
            wordModel.setItem_cn("橙色");
            wordModel.setItem_en("orange");
            wordModels.add(wordModel);

        } else if (wordModels.size() == 2) {
            WordModel wordModel = new WordModel();

            wordModel.setItem_id(3);
            wordModel.setAudio_cn("");
            wordModel.setAudio_en("");
            wordModel.setImg_url("");
            wordModel.setItem_cn("橙色");
            wordModel.setItem_en("orange");
            wordModels.add(wordModel);
        }

        // Reversing last puts added placeholders first: one cached word with id 40 gives [40,2,3],
        // returned as [3,2,40].
        Collections.reverse(wordModels);

        return wordModels;
    }

    /**
     * Closes the database and drops the helper; any later query or insert reopens it through
     * initHelper.
     */
    public void release() {
        if (dbHelper != null) {
            dbHelper.closeDb();
            dbHelper = null;
        }
    }
}
