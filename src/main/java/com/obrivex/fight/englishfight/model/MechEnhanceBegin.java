/*
 * Extends BaseModel with one nested Dat payload that holds an enhance level, gem, card and crystal
 * costs, and an is_enough flag, all plain ints behind getters and setters; dat is null until
 * setDat is called.
 */
package com.obrivex.fight.englishfight.model;

public class MechEnhanceBegin extends BaseModel{

    private Dat dat;

    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }

    public static class Dat {
        private int enhance_level;
        private int cost_gem;
        private int cost_card;
        private int cost_crystal;

        /**
         * Kept as an int rather than a boolean, so callers compare its value; no constant here
         * says which value means enough.
         */
        private int is_enough;//材料是否足够

        public int getEnhance_level() {
            return enhance_level;
        }

        public void setEnhance_level(int enhance_level) {
            this.enhance_level = enhance_level;
        }

        public int getCost_gem() {
            return cost_gem;
        }

        public void setCost_gem(int cost_gem) {
            this.cost_gem = cost_gem;
        }

        public int getCost_card() {
            return cost_card;
        }

        public void setCost_card(int cost_card) {
            this.cost_card = cost_card;
        }

        public int getCost_crystal() {
            return cost_crystal;
        }

        public void setCost_crystal(int cost_crystal) {
            this.cost_crystal = cost_crystal;
        }

        public int getIs_enough() {
            return is_enough;
        }

        public void setIs_enough(int is_enough) {
            this.is_enough = is_enough;
        }
    }


}
