/*
 * Holds the study home reply on top of BaseModel: one StudyData object with sixteen private fields
 * reached by getters and setters. Twelve are ints, lesson_num and qrcode_url are strings, and
 * mech_rest and item_data are integer lists.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

public class StudyHomeModel extends BaseModel {
    /**
     * Null until setDat is called.
     */
    private StudyData dat;

    public StudyData getDat() {
        return dat;
    }

    public void setDat(StudyData dat) {
        this.dat = dat;
    }

    public static class StudyData {
        /**
         * Kept as a String, unlike the int counters around it, so callers must parse it to do
         * arithmetic.
         */
        private String lesson_num;
        /**
         * The limit values, limit_spot among them, are stored as given; limit_left is not computed
         * from limit_total and limit_now, and no range is enforced.
         */
        private int limit_now;
        private int limit_total;
        private int limit_clock;
        private int limit_left;
        /**
         * need_qrcode is an int flag next to qrcode_url, but nothing here ties the two together or
         * checks the url when the flag is set.
         */
        private int need_qrcode;
        private String qrcode_url;
        private int study_type;
        /**
         * Three separate explore values, each stored as given with no link between them.
         */
        private int explore_flag;
        private int explore_limit;
        private int explore_id;
        private int power_now;
        private int finish_num;
        /**
         * Both lists are null until set; their getters return the stored list itself, so changes
         * made through a getter show up in this object.
         */
        private List<Integer> mech_rest;
        private List<Integer> item_data;
        private int limit_spot;

        public int getExplore_id() {
            return explore_id;
        }

        public void setExplore_id(int explore_id) {
            this.explore_id = explore_id;
        }

        public int getExplore_limit() {
            return explore_limit;
        }

        public void setExplore_limit(int explore_limit) {
            this.explore_limit = explore_limit;
        }

        public List<Integer> getMech_rest() {
            return mech_rest;
        }

        public void setMech_rest(List<Integer> mech_rest) {
            this.mech_rest = mech_rest;
        }

        public int getExplore_flag() {
            return explore_flag;
        }

        public void setExplore_flag(int explore_flag) {
            this.explore_flag = explore_flag;
        }

        public int getFinish_num() {
            return finish_num;
        }

        public void setFinish_num(int finish_num) {
            this.finish_num = finish_num;
        }

        public int getStudy_type() {
            return study_type;
        }

        public void setStudy_type(int study_type) {
            this.study_type = study_type;
        }

        public int getPower_now() {
            return power_now;
        }

        public void setPower_now(int power_now) {
            this.power_now = power_now;
        }

        public String getLesson_num() {
            return lesson_num;
        }

        public void setLesson_num(String lesson_num) {
            this.lesson_num = lesson_num;
        }

        public int getLimit_now() {
            return limit_now;
        }

        public void setLimit_now(int limit_now) {
            this.limit_now = limit_now;
        }

        public int getLimit_total() {
            return limit_total;
        }

        public void setLimit_total(int limit_total) {
            this.limit_total = limit_total;
        }

        public int getLimit_clock() {
            return limit_clock;
        }

        public void setLimit_clock(int limit_clock) {
            this.limit_clock = limit_clock;
        }

        public int getLimit_left() {
            return limit_left;
        }

        public void setLimit_left(int limit_left) {
            this.limit_left = limit_left;
        }

        public int getNeed_qrcode() {
            return need_qrcode;
        }

        public void setNeed_qrcode(int need_qrcode) {
            this.need_qrcode = need_qrcode;
        }

        public String getQrcode_url() {
            return qrcode_url;
        }

        public void setQrcode_url(String qrcode_url) {
            this.qrcode_url = qrcode_url;
        }

        public List<Integer> getItem_data() {
            return item_data;
        }

        public void setItem_data(List<Integer> item_data) {
            this.item_data = item_data;
        }

        public int getLimit_spot() {
            return limit_spot;
        }

        public void setLimit_spot(int limit_spot) {
            this.limit_spot = limit_spot;
        }
    }
}
