/*
 * Result of a dress listing. Dat carries three int counters (a dress id, a count and a total) and
 * a list of Dress entries. Each Dress has an id, a name, an int show flag, a url, two notes and a
 * DressBg with per-area backgrounds. Nothing is derived or checked here; references start null and
 * ints start at 0.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

public class DressListModel extends BaseModel {


    /**
     * Null until set. Readers must check it before reading the counters or the list.
     */
    private Dat dat;

    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }

    /**
     * One selectable dress. dress_bgs is a nested DressBg, so reaching a background takes two null
     * checks: one on dress_bgs and one on the chosen field.
     */
    public static class Dress {

        private int dress_id;
        private String dress_name;
        /**
         * Stored as an int rather than a boolean. Any mapping from its value to visible or hidden
         * happens in code that reads it.
         */
        private int dress_show;
        private String dress_url;
        private String dress_note;
        private String lock_note;
        /**
         * Reference to a separate DressBg object, set and returned as is without copying.
         */
        private DressBg dress_bgs;

        public DressBg getDress_bgs() {
            return dress_bgs;
        }

        public void setDress_bgs(DressBg dress_bgs) {
            this.dress_bgs = dress_bgs;
        }

        public int getDress_id() {
            return dress_id;
        }

        public void setDress_id(int dress_id) {
            this.dress_id = dress_id;
        }

        public String getDress_name() {
            return dress_name;
        }

        public void setDress_name(String dress_name) {
            this.dress_name = dress_name;
        }

        public int getDress_show() {
            return dress_show;
        }

        public void setDress_show(int dress_show) {
            this.dress_show = dress_show;
        }

        public String getDress_url() {
            return dress_url;
        }

        public void setDress_url(String dress_url) {
            this.dress_url = dress_url;
        }

        public String getDress_note() {
            return dress_note;
        }

        public void setDress_note(String dress_note) {
            this.dress_note = dress_note;
        }

        public String getLock_note() {
            return lock_note;
        }

        public void setLock_note(String lock_note) {
            this.lock_note = lock_note;
        }
    }

    /**
     * Listing summary. dress_num and dress_total are independent ints with no enforced relation to
     * each other or to dress_data.size().
     */
    public static class Dat {

        /**
         * A single dress id at the listing level, separate from the ids inside dress_data.
         */
        private int dress_id;
        private int dress_num;
        private int dress_total;


        public int getDress_id() {
            return dress_id;
        }

        public void setDress_id(int dress_id) {
            this.dress_id = dress_id;
        }

        public int getDress_num() {
            return dress_num;
        }

        public void setDress_num(int dress_num) {
            this.dress_num = dress_num;
        }

        public int getDress_total() {
            return dress_total;
        }

        public void setDress_total(int dress_total) {
            this.dress_total = dress_total;
        }

        /**
         * Declared after the counter accessors. It may be null, and the getter does not replace
         * null with an empty list.
         */
        private List<Dress> dress_data;

        public List<Dress> getDress_data() {
            return dress_data;
        }

        public void setDress_data(List<Dress> dress_data) {
            this.dress_data = dress_data;
        }
    }

}
