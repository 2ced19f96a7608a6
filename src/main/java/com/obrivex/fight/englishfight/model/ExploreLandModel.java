/*
 * Holds a list of lands directly as dat: each LandData nests a list of CityData, and each CityData
 * nests a list of PostCard entries, so the data runs from land to city to postcard. The outer
 * model and all three nested types implement Serializable, so a whole tree can be written out
 * together as long as every list it holds is serializable too. Cities carry display strings
 * (image, icon, background and element URLs, names, notes, audio), two status codes, postcard
 * counters and two lists of integer ids. None of the getters copy, so a nested list read at any
 * level is the stored one.
 */
package com.obrivex.fight.englishfight.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExploreLandModel extends BaseModel implements Serializable {
    /**
     * Unlike the other BaseModel subclasses in this package, dat here is a List rather than a
     * single Dat object. Callers iterate it directly and must handle null before the first set.
     */
    private List<LandData> dat;

    public List<LandData> getDat() {
        return dat;
    }

    public void setDat(List<LandData> dat) {
        this.dat = dat;
    }

    public static class LandData implements Serializable {
        private int land_id;
        private int land_type;
        private String land_name;
        /**
         * explore_min is stored as given, and nothing in LandData compares it with any city value.
         */
        private int explore_min;
        /**
         * This list is shared by reference through the accessors, so sorting or filtering the
         * returned list alters this LandData.
         */
        private List<CityData> city_data;

        public int getExplore_min() {
            return explore_min;
        }

        public void setExplore_min(int explore_min) {
            this.explore_min = explore_min;
        }

        public int getLand_id() {
            return land_id;
        }

        public void setLand_id(int land_id) {
            this.land_id = land_id;
        }

        public int getLand_type() {
            return land_type;
        }

        public void setLand_type(int land_type) {
            this.land_type = land_type;
        }

        public String getLand_name() {
            return land_name;
        }

        public void setLand_name(String land_name) {
            this.land_name = land_name;
        }

        public List<CityData> getCity_data() {
            return city_data;
        }

        public void setCity_data(List<CityData> city_data) {
            this.city_data = city_data;
        }
    }

    /**
     * CityData holds no reference back to its LandData, so code that has only a city must keep
     * track of the land it came from.
     */
    public static class CityData implements Serializable {
        private int city_id;
        private String city_name;
        private String img_url;
        private String icon_url;
        /**
         * The explore_id field name also appears in the Dat types of the equip, event, speed, info
         * and map models.
         */
        private int explore_id;
        /**
         * element_status and explore_status are plain ints that are passed through untouched, and
         * both read 0 when never set.
         */
        private int element_status;
        private String element_url;
        private String element_name;
        private String element_audio;
        private String element_note;
        /**
         * postcard_num and postcard_total are separate fields, not computed from postcard_data.
         * They can disagree with the list size if only one side is updated.
         */
        private int postcard_num;
        private int postcard_total;
        private int explore_status;
        private String bg_url;

        private List<PostCard> postcard_data;
        /**
         * use_types and use_mechs are declared as ArrayList rather than List, so their setters
         * accept only ArrayList instances, and callers get that concrete Serializable class back.
         */
        private ArrayList<Integer> use_types;
        private ArrayList<Integer> use_mechs;


        public ArrayList<Integer> getUse_mechs() {
            return use_mechs;
        }

        public void setUse_mechs(ArrayList<Integer> use_mechs) {
            this.use_mechs = use_mechs;
        }

        public String getBg_url() {
            return bg_url;
        }

        public void setBg_url(String bg_url) {
            this.bg_url = bg_url;
        }

        public int getExplore_id() {
            return explore_id;
        }

        public void setExplore_id(int explore_id) {
            this.explore_id = explore_id;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public int getElement_status() {
            return element_status;
        }

        public void setElement_status(int element_status) {
            this.element_status = element_status;
        }

        public String getElement_url() {
            return element_url;
        }

        public void setElement_url(String element_url) {
            this.element_url = element_url;
        }

        public int getPostcard_num() {
            return postcard_num;
        }

        public void setPostcard_num(int postcard_num) {
            this.postcard_num = postcard_num;
        }

        public int getPostcard_total() {
            return postcard_total;
        }

        public void setPostcard_total(int postcard_total) {
            this.postcard_total = postcard_total;
        }

        public List<PostCard> getPostcard_data() {
            return postcard_data;
        }

        public void setPostcard_data(List<PostCard> postcard_data) {
            this.postcard_data = postcard_data;
        }

        public ArrayList<Integer> getUse_types() {
            return use_types;
        }

        public void setUse_types(ArrayList<Integer> use_types) {
            this.use_types = use_types;
        }

        public int getExplore_status() {
            return explore_status;
        }

        public void setExplore_status(int explore_status) {
            this.explore_status = explore_status;
        }

        public String getElement_name() {
            return element_name;
        }

        public void setElement_name(String element_name) {
            this.element_name = element_name;
        }

        public String getElement_audio() {
            return element_audio;
        }

        public void setElement_audio(String element_audio) {
            this.element_audio = element_audio;
        }

        public String getElement_note() {
            return element_note;
        }

        public void setElement_note(String element_note) {
            this.element_note = element_note;
        }
    }

    /**
     * Each PostCard holds its own id and status plus five strings. Its img_url and icon_url share
     * names with CityData fields but belong to the card, not to its city.
     */
    public static class PostCard implements Serializable {
        private int postcard_id;
        private int postcard_status;
        private String img_url;
        private String postcard_note;
        private String audio_url;
        private String postcard_name;
        private String icon_url;

        public int getPostcard_id() {
            return postcard_id;
        }

        public void setPostcard_id(int postcard_id) {
            this.postcard_id = postcard_id;
        }

        public int getPostcard_status() {
            return postcard_status;
        }

        public void setPostcard_status(int postcard_status) {
            this.postcard_status = postcard_status;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getPostcard_note() {
            return postcard_note;
        }

        public void setPostcard_note(String postcard_note) {
            this.postcard_note = postcard_note;
        }

        public String getAudio_url() {
            return audio_url;
        }

        public void setAudio_url(String audio_url) {
            this.audio_url = audio_url;
        }

        public String getPostcard_name() {
            return postcard_name;
        }

        public void setPostcard_name(String postcard_name) {
            this.postcard_name = postcard_name;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }
    }
}
