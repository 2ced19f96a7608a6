/*
 * Describes one explore entry: its id, its city id and name, a background URL and a list of
 * integer mech ids, kept in a Serializable nested Dat. UseMech is a separate Serializable holder
 * of four integer fields, including mech_id, mech_type and explore_score. The getters return the
 * stored objects as they are, without copying.
 */
package com.obrivex.fight.englishfight.model;

import java.io.Serializable;
import java.util.List;

public class ExploreEquipModel extends BaseModel {

    private Dat dat;

    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }

    /**
     * Dat implements Serializable on its own, so it can be written out without the outer model.
     * Doing so also writes the use_mechs list, whose runtime class must then be Serializable too.
     */
    public static class Dat implements Serializable {
        private int explore_id;
        private String city_name;
        private String bg_url;
        private int city_id;
        /**
         * Holds Integer rather than int, so entries can be null and are unboxed when read as
         * numbers; unboxing a null entry throws NullPointerException.
         */
        private List<Integer> use_mechs;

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
    }

    public static class UseMech implements Serializable {
        private int mech_id;
        private int mech_type;
        private int mech_name;
        private int explore_score;

        public int getMech_id() {
            return mech_id;
        }

        public void setMech_id(int mech_id) {
            this.mech_id = mech_id;
        }

        public int getMech_type() {
            return mech_type;
        }

        public void setMech_type(int mech_type) {
            this.mech_type = mech_type;
        }

        public int getMech_name() {
            return mech_name;
        }

        public void setMech_name(int mech_name) {
            this.mech_name = mech_name;
        }

        public int getExplore_score() {
            return explore_score;
        }

        public void setExplore_score(int explore_score) {
            this.explore_score = explore_score;
        }
    }
}
