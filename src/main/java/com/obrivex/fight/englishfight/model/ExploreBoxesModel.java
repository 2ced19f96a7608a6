/*
 * Holds the unopened explore boxes in a BaseModel envelope. Here dat is a list rather than the
 * single payload object other replies use, and each entry pairs an explore id with a city name.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

/** Unopened explore boxes: dat:[{explore_id, city_name}]. */
public class ExploreBoxesModel extends BaseModel {
    /**
     * Null until set, which callers must tell apart from an empty list.
     */
    private List<Dat> dat;

    public List<Dat> getDat() {
        return dat;
    }

    public void setDat(List<Dat> dat) {
        this.dat = dat;
    }

    /** One box. */
    public static class Dat {
        private int explore_id;
        private String city_name;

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
    }
}
