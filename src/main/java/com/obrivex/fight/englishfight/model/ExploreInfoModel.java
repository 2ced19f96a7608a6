/*
 * Carries an explore id, a mine id and a per-map progress list in a nested Dat. Each MapData entry
 * holds a map id, two counters and a status code.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

public class ExploreInfoModel extends BaseModel {

    /**
     * Direct field access and getDat/setDat both read and write this same field.
     */
    public Dat dat;

    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }

    public static class Dat {
        private int explore_id;
        private int mine_id;
        /**
         * getMap_data hands back this list itself rather than a copy.
         */
        private List<MapData> map_data;

        public int getMine_id() {
            return mine_id;
        }

        public void setMine_id(int mine_id) {
            this.mine_id = mine_id;
        }

        public int getExplore_id() {
            return explore_id;
        }

        public void setExplore_id(int explore_id) {
            this.explore_id = explore_id;
        }

        public List<MapData> getMap_data() {
            return map_data;
        }

        public void setMap_data(List<MapData> map_data) {
            this.map_data = map_data;
        }
    }

    /**
     * Has the same fields as ExploreDetailsModel.MapData but is a separate type, so instances of
     * the two cannot be assigned to each other.
     */
    public static class MapData {
        private int map_id;
        private int process_num;
        private int finish_num;
        private int status;

        public int getMap_id() {
            return map_id;
        }

        public void setMap_id(int map_id) {
            this.map_id = map_id;
        }

        public int getProcess_num() {
            return process_num;
        }

        public void setProcess_num(int process_num) {
            this.process_num = process_num;
        }

        public int getFinish_num() {
            return finish_num;
        }

        public void setFinish_num(int finish_num) {
            this.finish_num = finish_num;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
