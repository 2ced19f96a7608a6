/*
 * Carries one lesson's learning progress: consecutive-correct and consecutive-wrong counts, an
 * exceed count, a test-only flag, the lesson number and two lists of word ids. It is filled
 * through the seven-argument constructor or the setters, and toString renders it as a one-line
 * Chinese summary.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

public class LearnDataModel {
    private int correct_num;//连续正确
    private int wrong_num;//连续错误
    private int exceed_num;//超过次数
    /**
     * An int flag rather than a boolean; toString prints its raw value, so a value of 1 shows as
     * 只进行测试:1.
     */
    private int is_test;//只进行测试
    private List<Integer> lesson_ids;

    private List<Integer> test_ids;

    private int lesson_num; //第几课

    public LearnDataModel() {

    }

    /**
     * Stores both lists by reference, so later changes to the caller's lists show through the
     * getters.
     */
    public LearnDataModel(int correct_num, int wrong_num, int exceed_num, int is_test, List<Integer> lesson_ids, List<Integer> test_ids, int lesson_num) {
        this.correct_num = correct_num;
        this.wrong_num = wrong_num;
        this.exceed_num = exceed_num;
        this.is_test = is_test;
        this.lesson_ids = lesson_ids;
        this.test_ids = test_ids;
        this.lesson_num = lesson_num;
    }


    public int getCorrect_num() {
        return correct_num;
    }

    public void setCorrect_num(int correct_num) {
        this.correct_num = correct_num;
    }

    public int getWrong_num() {
        return wrong_num;
    }

    public void setWrong_num(int wrong_num) {
        this.wrong_num = wrong_num;
    }

    public int getExceed_num() {
        return exceed_num;
    }

    public void setExceed_num(int exceed_num) {
        this.exceed_num = exceed_num;
    }

    public List<Integer> getLesson_ids() {
        return lesson_ids;
    }

    public void setLesson_ids(List<Integer> lesson_ids) {
        this.lesson_ids = lesson_ids;
    }

    public List<Integer> getTest_ids() {
        return test_ids;
    }

    public void setTest_ids(List<Integer> test_ids) {
        this.test_ids = test_ids;
    }

    public int getIs_test() {
        return is_test;
    }

    public void setIs_test(int is_test) {
        this.is_test = is_test;
    }

    public int getLesson_num() {
        return lesson_num;
    }

    public void setLesson_num(int lesson_num) {
        this.lesson_num = lesson_num;
    }

    @Override
    public String toString() {
        // Null lists print as empty text instead of "null"; for example lesson 3 with lesson_ids
        // [5, 8] and null test_ids yields 第3课, ... 单词id:[5, 8],测试单词ID:,只进行测试:0.
        return String.format("第%d课, 连续正确%d,连续错误%d,超过次数%d,单词id:%s,测试单词ID:%s,只进行测试:%d",
                lesson_num, correct_num, wrong_num, exceed_num, lesson_ids == null ? "" : lesson_ids.toString(),
                test_ids == null ? "" : test_ids.toString(), is_test);
    }
}
