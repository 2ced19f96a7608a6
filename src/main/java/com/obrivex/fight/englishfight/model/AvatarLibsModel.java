/*
 * Groups an avatar library payload. The outer class extends BaseModel and exposes a public Dat
 * field. Dat holds lists of regular avatars, super avatars and frames, together with count and
 * total ints and an avatar id. Frame describes one frame entry. No values are derived here, so
 * counts such as avatar_num and avatar_total are whatever the setters supplied and are never
 * checked against the sizes of the lists.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

public class AvatarLibsModel extends BaseModel {

    /**
     * Public and unguarded, and null until assigned, so callers must check it before reaching any
     * Dat member.
     */
    public Dat dat;

    /**
     * Each list sits beside a num and a total int, and nothing here keeps those ints in step with
     * the list they describe.
     */
    public static class Dat {
        private List<AvatarModel> avatar_data;
        private int avatar_id;

        private int avatar_num;
        private int avatar_total;
        private int super_total;
        private int super_num;

        /**
         * super_data reuses AvatarModel as its element type, so regular and super avatars share
         * one shape.
         */
        private List<AvatarModel> super_data;
        private List<Frame> frame_data;
        private int frame_num;
        private int frame_total;

        /**
         * Despite its name, getDat returns avatar_data, the same reference that getAvatar_data
         * returns. Dat has no field named dat.
         */
        public List<AvatarModel> getDat() {
            return avatar_data;
        }

        public void setAvatar_data(List<AvatarModel> avatar_data) {
            this.avatar_data = avatar_data;
        }

        public int getAvatar_id() {
            return avatar_id;
        }

        public void setAvatar_id(int avatar_id) {
            this.avatar_id = avatar_id;
        }

        public int getAvatar_num() {
            return avatar_num;
        }

        public void setAvatar_num(int avatar_num) {
            this.avatar_num = avatar_num;
        }

        public int getAvatar_total() {
            return avatar_total;
        }

        public void setAvatar_total(int avatar_total) {
            this.avatar_total = avatar_total;
        }

        public int getSuper_total() {
            return super_total;
        }

        public void setSuper_total(int super_total) {
            this.super_total = super_total;
        }

        public int getSuper_num() {
            return super_num;
        }

        public void setSuper_num(int super_num) {
            this.super_num = super_num;
        }


        /**
         * Returns the same list as getDat, so a change made through either getter is visible
         * through the other.
         */
        public List<AvatarModel> getAvatar_data() {
            return avatar_data;
        }

        public List<AvatarModel> getSuper_data() {
            return super_data;
        }

        public void setSuper_data(List<AvatarModel> super_data) {
            this.super_data = super_data;
        }

        public List<Frame> getFrame_data() {
            return frame_data;
        }

        public void setFrame_data(List<Frame> frame_data) {
            this.frame_data = frame_data;
        }

        public int getFrame_num() {
            return frame_num;
        }

        public void setFrame_num(int frame_num) {
            this.frame_num = frame_num;
        }

        public int getFrame_total() {
            return frame_total;
        }

        public void setFrame_total(int frame_total) {
            this.frame_total = frame_total;
        }
    }


    /**
     * One frame entry: an int id, an int frame_show, and name, note, lock note and URL strings.
     * Unlike AvatarModel, it has no Parcelable support, so it cannot be passed through a Parcel as
     * is.
     */
    public static class Frame {
        private int frame_id;
        private String frame_name;
        private int frame_show;
        private String frame_note;
        private String lock_note;
        private String frame_url;

        public int getFrame_id() {
            return frame_id;
        }

        public void setFrame_id(int frame_id) {
            this.frame_id = frame_id;
        }

        public String getFrame_name() {
            return frame_name;
        }

        public void setFrame_name(String frame_name) {
            this.frame_name = frame_name;
        }

        public int getFrame_show() {
            return frame_show;
        }

        public void setFrame_show(int frame_show) {
            this.frame_show = frame_show;
        }

        public String getFrame_note() {
            return frame_note;
        }

        public void setFrame_note(String frame_note) {
            this.frame_note = frame_note;
        }

        public String getLock_note() {
            return lock_note;
        }

        public void setLock_note(String lock_note) {
            this.lock_note = lock_note;
        }

        public String getFrame_url() {
            return frame_url;
        }

        public void setFrame_url(String frame_url) {
            this.frame_url = frame_url;
        }
    }
}
