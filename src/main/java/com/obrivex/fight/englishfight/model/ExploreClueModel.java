/*
 * Carries a list of clues inside a nested Dat, where each Clue pairs an integer id with a name and
 * an image URL string. The model, its Dat and the list are separate objects that each read null
 * until set. A reader must check dat and then clue_data before walking the clues.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

public class ExploreClueModel extends BaseModel {

    private Dat dat;

    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }

    public static class Dat {
        private List<Clue> clue_data;

        /**
         * Returns the stored list itself, so adding or removing entries through it changes this
         * Dat.
         */
        public List<Clue> getClue_data() {
            return clue_data;
        }

        public void setClue_data(List<Clue> clue_data) {
            this.clue_data = clue_data;
        }
    }

    public static class Clue {
        private int clue_id;
        private String clue_name;
        private String img_url;

        public int getClue_id() {
            return clue_id;
        }

        public void setClue_id(int clue_id) {
            this.clue_id = clue_id;
        }

        public String getClue_name() {
            return clue_name;
        }

        public void setClue_name(String clue_name) {
            this.clue_name = clue_name;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
