/*
 * Holds one explore entry's id, city name, background URL and an ArrayList of integer mech ids in
 * a nested ExploreCityModel, which the outer model exposes as dat.
 */
package com.obrivex.fight.englishfight.model;

import java.util.ArrayList;

public class ExploreSpeedModel extends BaseModel {

    private ExploreCityModel dat;

    public ExploreCityModel getDat() {
        return dat;
    }

    public void setDat(ExploreCityModel dat) {
        this.dat = dat;
    }

    /**
     * Has the same fields as ExploreEquipModel's Dat minus city_id, but it is a separate type and
     * not Serializable. Values must be copied field by field between the two.
     */
    public static class ExploreCityModel {

        private int explore_id;
        private String city_name;
        private String bg_url;
        private ArrayList<Integer> use_mechs;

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

        public ArrayList<Integer> getUse_mechs() {
            return use_mechs;
        }

        public void setUse_mechs(ArrayList<Integer> use_mechs) {
            this.use_mechs = use_mechs;
        }
    }
}
