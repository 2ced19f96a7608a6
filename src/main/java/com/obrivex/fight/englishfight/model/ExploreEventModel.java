/*
 * Holds the same explore fields as ExploreEquipModel's Dat (explore id, city id and name,
 * background URL, mech id list) plus a list of AwardData entries, all in a Serializable nested
 * Dat. Each AwardData combines three integer codes with five strings: a name, a URL, a note, an
 * audio reference and an image reference. The getters return the stored objects as they are, so
 * lists read from here are shared with this model rather than copied.
 */
package com.obrivex.fight.englishfight.model;

import java.io.Serializable;
import java.util.List;

public class ExploreEventModel extends BaseModel {

    private Dat dat;

    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }

    /**
     * Serializing a Dat walks both lists, so their runtime list classes must be Serializable.
     * AwardData elements already satisfy this because that class implements the interface.
     */
    public static class Dat implements Serializable {
        private int explore_id;
        private String city_name;
        private String bg_url;
        private int city_id;
        private List<Integer> use_mechs;
        /**
         * Reads null until set, so an award list set to an empty list and one never set are two
         * different states that a caller has to tell apart.
         */
        private List<AwardData> award_data;

        public int getExplore_id() {
            return explore_id;
        }

        public void setExplore_id(int explore_id) {
            this.explore_id = explore_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getBg_url() {
            return bg_url;
        }

        public void setBg_url(String bg_url) {
            this.bg_url = bg_url;
        }

        public List<Integer> getUse_mechs() {
            return use_mechs;
        }

        public void setUse_mechs(List<Integer> use_mechs) {
            this.use_mechs = use_mechs;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public List<AwardData> getAward_data() {
            return award_data;
        }

        public void setAward_data(List<AwardData> award_data) {
            this.award_data = award_data;
        }
    }

    /**
     * The int fields read 0 and the String fields read null until set. Nothing here validates
     * award_type, award_num or award_code.
     */
    public static class AwardData implements Serializable {
        private int award_type;
        private int award_num;
        private int award_code;
        private String award_name;
        private String award_url;
        private String award_note;
        private String award_audio;
        private String award_img;

        public int getAward_type() {
            return award_type;
        }

        public void setAward_type(int award_type) {
            this.award_type = award_type;
        }

        public int getAward_num() {
            return award_num;
        }

        public void setAward_num(int award_num) {
            this.award_num = award_num;
        }

        public int getAward_code() {
            return award_code;
        }

        public void setAward_code(int award_code) {
            this.award_code = award_code;
        }

        public String getAward_name() {
            return award_name;
        }

        public void setAward_name(String award_name) {
            this.award_name = award_name;
        }

        public String getAward_url() {
            return award_url;
        }

        public void setAward_url(String award_url) {
            this.award_url = award_url;
        }

        public String getAward_note() {
            return award_note;
        }

        public void setAward_note(String award_note) {
            this.award_note = award_note;
        }

        public String getAward_audio() {
            return award_audio;
        }

        public void setAward_audio(String award_audio) {
            this.award_audio = award_audio;
        }

        public String getAward_img() {
            return award_img;
        }

        public void setAward_img(String award_img) {
            this.award_img = award_img;
        }
    }
}
