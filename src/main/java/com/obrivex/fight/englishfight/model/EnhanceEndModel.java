/*
 * Result of an enhance step: an int level plus the string fields enhance_bloods, enhance_hurts and
 * explore_score, inside a Dat that stays null until set.
 */
package com.obrivex.fight.englishfight.model;

public class EnhanceEndModel extends BaseModel {
    public static class Dat {
        /**
         * Only the level is an int; the other three are kept as strings, so any numeric parsing or
         * splitting falls to the code that reads them.
         */
        private int enhance_level;
        private String enhance_bloods;
        private String enhance_hurts;
        /**
         * A score held as a String. Compare it as a number only after parsing, since string order
         * differs from numeric order.
         */
        private String explore_score;

        public String getExplore_score() {
            return explore_score;
        }

        public void setExplore_score(String explore_score) {
            this.explore_score = explore_score;
        }

        public int getEnhance_level() {
            return enhance_level;
        }

        public void setEnhance_level(int enhance_level) {
            this.enhance_level = enhance_level;
        }

        public String getEnhance_bloods() {
            return enhance_bloods;
        }

        public void setEnhance_bloods(String enhance_bloods) {
            this.enhance_bloods = enhance_bloods;
        }

        public String getEnhance_hurts() {
            return enhance_hurts;
        }

        public void setEnhance_hurts(String enhance_hurts) {
            this.enhance_hurts = enhance_hurts;
        }
    }


    private Dat dat;

    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }
}
