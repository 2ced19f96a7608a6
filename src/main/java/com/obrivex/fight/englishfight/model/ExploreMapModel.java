/*
 * Describes one explore map. Dat gives two size counts, long_num and wide_num, plus a blood count,
 * a birth cell id, a mech id, a guide flag, start and end tip strings, and two lists of CellData.
 * Each CellData describes one cell by id, type, status, show and need flags, an event type and id,
 * a list of ClueDetailsModel.Flow entries and a tip string. The model only stores what is set; it
 * does not check, for example, that birth_id matches any cell_id in cell_data.
 */
package com.obrivex.fight.englishfight.model;

import java.io.Serializable;
import java.util.List;

public class ExploreMapModel extends BaseModel{
    private Dat dat;

    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }

    /**
     * Dat implements Serializable, and serializing it also serializes its lists and their
     * elements.
     */
    public static class Dat implements Serializable {
        private int explore_id;
        private int map_id;
        private int blood_num;
        private int long_num;
        private int wide_num;
        private int birth_id;
        private int mech_id;
        /**
         * is_guide is an int flag that reads 0 until set, and the model never converts it to a
         * boolean.
         */
        private int is_guide;
        private String tip_start;
        private String tip_end;
        /**
         * cell_data and fight_data share the CellData type, so the same cell fields describe
         * entries in both lists. They are separate list references and can be set independently.
         */
        private List<CellData> cell_data;
        private List<CellData> fight_data;


        public int getExplore_id() {
            return explore_id;
        }

        public void setExplore_id(int explore_id) {
            this.explore_id = explore_id;
        }

        public int getMap_id() {
            return map_id;
        }

        public void setMap_id(int map_id) {
            this.map_id = map_id;
        }

        public int getBlood_num() {
            return blood_num;
        }

        public void setBlood_num(int blood_num) {
            this.blood_num = blood_num;
        }

        public int getLong_num() {
            return long_num;
        }

        public void setLong_num(int long_num) {
            this.long_num = long_num;
        }

        public int getWide_num() {
            return wide_num;
        }

        public void setWide_num(int wide_num) {
            this.wide_num = wide_num;
        }

        public int getBirth_id() {
            return birth_id;
        }

        public void setBirth_id(int birth_id) {
            this.birth_id = birth_id;
        }

        public int getMech_id() {
            return mech_id;
        }

        public void setMech_id(int mech_id) {
            this.mech_id = mech_id;
        }

        public List<CellData> getCell_data() {
            return cell_data;
        }

        public void setCell_data(List<CellData> cell_data) {
            this.cell_data = cell_data;
        }

        public int getIs_guide() {
            return is_guide;
        }

        public void setIs_guide(int is_guide) {
            this.is_guide = is_guide;
        }

        public List<CellData> getFight_data() {
            return fight_data;
        }

        public void setFight_data(List<CellData> fight_data) {
            this.fight_data = fight_data;
        }

        public String getTip_start() {
            return tip_start;
        }

        public void setTip_start(String tip_start) {
            this.tip_start = tip_start;
        }

        public String getTip_end() {
            return tip_end;
        }

        public void setTip_end(String tip_end) {
            this.tip_end = tip_end;
        }
    }

    /**
     * CellData is used by both lists above. It carries its flow list by reference, so changes to a
     * returned flow list show up in this cell.
     */
    public static class CellData {
        private int cell_id;
        private int cell_type;
        private int status;
        /**
         * is_show and is_need are ints rather than booleans, and each reads 0 when never set.
         */
        private int is_show;
        private int is_need;
        private int event_type;
        private int event_id;
        /**
         * The element type comes from ClueDetailsModel, so any change to that nested class changes
         * what each cell holds here.
         */
        private List<ClueDetailsModel.Flow> flow_data;
        private String cell_tip;

        public int getCell_id() {
            return cell_id;
        }

        public void setCell_id(int cell_id) {
            this.cell_id = cell_id;
        }

        public int getCell_type() {
            return cell_type;
        }

        public void setCell_type(int cell_type) {
            this.cell_type = cell_type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public int getIs_need() {
            return is_need;
        }

        public void setIs_need(int is_need) {
            this.is_need = is_need;
        }

        public int getEvent_id() {
            return event_id;
        }

        public void setEvent_id(int event_id) {
            this.event_id = event_id;
        }

        public int getEvent_type() {
            return event_type;
        }

        public void setEvent_type(int event_type) {
            this.event_type = event_type;
        }

        public List<ClueDetailsModel.Flow> getFlow_data() {
            return flow_data;
        }

        public void setFlow_data(List<ClueDetailsModel.Flow> flow_data) {
            this.flow_data = flow_data;
        }

        public String getCell_tip() {
            return cell_tip;
        }

        public void setCell_tip(String cell_tip) {
            this.cell_tip = cell_tip;
        }
    }
}
