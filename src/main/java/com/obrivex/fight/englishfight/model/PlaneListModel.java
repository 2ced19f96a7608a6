/*
 * Holds a plane list reply on top of BaseModel. Dat carries three int counters and the list of
 * Plane entries, and each Plane holds seven strings and two ints. All fields are private and
 * reached only through getter and setter pairs spelled with the fields' own snake_case names.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

public class PlaneListModel extends BaseModel {

    /**
     * Null until setDat is called; getDat then returns that same object.
     */
    private Dat dat;

    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }

    /**
     * plane_num and plane_total are independent ints: nothing here checks them against each other
     * or against the size of plane_data.
     */
    public static class Dat {
        /**
         * Shares its name with Plane.plane_id, but no code in this file links the two values.
         */
        private int plane_id;
        private int plane_num;
        private int plane_total;
        /**
         * Null until set; the getter returns the stored list itself, so changes made through it
         * show in this object.
         */
        private List<Plane> plane_data;

        public int getPlane_id() {
            return plane_id;
        }

        public void setPlane_id(int plane_id) {
            this.plane_id = plane_id;
        }

        public int getPlane_num() {
            return plane_num;
        }

        public void setPlane_num(int plane_num) {
            this.plane_num = plane_num;
        }

        public int getPlane_total() {
            return plane_total;
        }

        public void setPlane_total(int plane_total) {
            this.plane_total = plane_total;
        }

        public List<Plane> getPlane_data() {
            return plane_data;
        }

        public void setPlane_data(List<Plane> plane_data) {
            this.plane_data = plane_data;
        }
    }


    /**
     * Strings left unset stay null, since none has a starting value, unlike the defaults in
     * several other models.
     */
    public static class Plane {
        private String plane_bg;
        private String plane_in_url;
        private String plane_out_url;
        private int plane_id;
        private String plane_name;
        /**
         * An int, not a boolean; the class gives its values no meaning and applies no range.
         */
        private int plane_show;
        private String plane_url;
        private String plane_note;
        private String lock_note;

        public String getPlane_bg() {
            return plane_bg;
        }

        public void setPlane_bg(String plane_bg) {
            this.plane_bg = plane_bg;
        }

        public String getPlane_in_url() {
            return plane_in_url;
        }

        public void setPlane_in_url(String plane_in_url) {
            this.plane_in_url = plane_in_url;
        }

        public String getPlane_out_url() {
            return plane_out_url;
        }

        public void setPlane_out_url(String plane_out_url) {
            this.plane_out_url = plane_out_url;
        }

        public int getPlane_id() {
            return plane_id;
        }

        public void setPlane_id(int plane_id) {
            this.plane_id = plane_id;
        }

        public String getPlane_name() {
            return plane_name;
        }

        public void setPlane_name(String plane_name) {
            this.plane_name = plane_name;
        }

        public int getPlane_show() {
            return plane_show;
        }

        public void setPlane_show(int plane_show) {
            this.plane_show = plane_show;
        }

        public String getPlane_url() {
            return plane_url;
        }

        public void setPlane_url(String plane_url) {
            this.plane_url = plane_url;
        }

        public String getPlane_note() {
            return plane_note;
        }

        public void setPlane_note(String plane_note) {
            this.plane_note = plane_note;
        }

        public String getLock_note() {
            return lock_note;
        }

        public void setLock_note(String lock_note) {
            this.lock_note = lock_note;
        }
    }
}
