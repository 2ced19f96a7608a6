/*
 * Holds three integer counts, finish_num, explore_num and clue_num, inside a nested Dat reached
 * through getDat; each count reads 0 until set.
 */
package com.obrivex.fight.englishfight.model;

public class ExploreInfoResultModel extends BaseModel {

    private Dat dat;

    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }

    /**
     * The counts are stored independently, and no setter checks one against another or rejects
     * negative values.
     */
    public static class Dat {
        private int finish_num;
        private int explore_num;
        private int clue_num;

        public int getFinish_num() {
            return finish_num;
        }

        public void setFinish_num(int finish_num) {
            this.finish_num = finish_num;
        }

        public int getExplore_num() {
            return explore_num;
        }

        public void setExplore_num(int explore_num) {
            this.explore_num = explore_num;
        }

        public int getClue_num() {
            return clue_num;
        }

        public void setClue_num(int clue_num) {
            this.clue_num = clue_num;
        }
    }
}
