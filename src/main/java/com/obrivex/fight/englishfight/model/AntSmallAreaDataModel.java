/*
 * Public-field holder of two lists: small_ant entries, each with an icon area and coord_x/coord_y,
 * and big_ant entries that use coord_l/coord_t instead.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

public class AntSmallAreaDataModel {

    public List<SmallAnt> small_ant;
    public List<BigAnt> big_ant;


    public static class SmallAnt {
        public int icon_area_l;
        public int icon_area_t;
        public int coord_x;
        public int coord_y;
    }

    public static class BigAnt {
        public int icon_area_l;
        public int icon_area_t;
        public int coord_l;
        public int coord_t;
    }
}
