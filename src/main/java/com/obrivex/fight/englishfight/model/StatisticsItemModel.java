/*
 * Holds one study statistics record of six ints: start and end times, a behaviour type, an item
 * id, a result count and a hit count. The constructor sets all six and toString prints them in
 * that same order.
 */
package com.obrivex.fight.englishfight.model;

/**
 * 上传统计数据
 */
public class StatisticsItemModel {
    /**
     * Five consecutive int codes, 25 through 29, named for kinds of study records.
     */
    public static final int TYPE_STUDY_RES = 25;
    public static final int TYPE_MECH_RES = 26;
    public static final int TYPE_QUESTION_MSG = 27;
    public static final int TYPE_STORY_RES = 28;
    public static final int TYPE_EXPLORE_MAP_RES = 29;

    private int start_time;
    private int end_time;
    private int type;//学习行为id
    private int do_type;//学习的图片资源/题/行为 id
    private int do_num;//做题的对/错
    private int hit_num;//命中的次数

    /**
     * All six parameters are ints in field order, so swapping two arguments compiles without any
     * error.
     */
    public StatisticsItemModel(int start_time, int end_time, int type, int do_type, int do_num, int hit_num) {
        this.start_time = start_time;
        this.end_time = end_time;
        this.type = type;
        this.do_type = do_type;
        this.do_num = do_num;
        this.hit_num = hit_num;
    }

    public int getHit_num() {
        return hit_num;
    }

    public void setHit_num(int hit_num) {
        this.hit_num = hit_num;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDo_type() {
        return do_type;
    }

    public void setDo_type(int do_type) {
        this.do_type = do_type;
    }

    public int getDo_num() {
        return do_num;
    }

    public void setDo_num(int do_num) {
        this.do_num = do_num;
    }

    @Override
    public String toString() {
        // Prints key=value pairs, e.g. start_time=10 end_time=25 type=25 do_type=3 do_num=1
        // hit_num=0.
        return String.format("start_time=%d end_time=%d type=%d do_type=%d do_num=%d hit_num=%d", start_time, end_time, type, do_type, do_num, hit_num);
    }
}
