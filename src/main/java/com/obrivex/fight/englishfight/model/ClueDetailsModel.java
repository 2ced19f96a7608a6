/*
 * Holds one clue and the branching sequence of steps played for it. A Dat carries the clue id and
 * an ordered list of Flow steps. Each Flow pairs an id with a FlowDetails, and a FlowDetails can
 * hold further Flow lists for success, failure and up to three buttons, so the data forms a tree
 * whose depth is limited only by the data. FlowDetails also carries media references, button
 * labels and counts, enemy health and a list of Award entries. Only flow_data is created on
 * demand; every other object reference stays null until a setter fills it, and int fields default
 * to 0.
 */
package com.obrivex.fight.englishfight.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClueDetailsModel extends BaseModel {


    /**
     * Payload object. It is null until setDat is called, so callers must check it before reaching
     * into the clue.
     */
    private Dat dat;

    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }

    /**
     * Top-level payload: the clue id plus the first level of the step tree.
     */
    public static class Dat {
        private int clue_id;
        /**
         * Root list of steps. Deeper steps hang off each step's FlowDetails rather than being
         * flattened into this list.
         */
        private List<Flow> flow_data;

        public int getClue_id() {
            return clue_id;
        }

        public void setClue_id(int clue_id) {
            this.clue_id = clue_id;
        }

        /**
         * Returns the stored list and creates an empty ArrayList on first access when none was
         * set, so this getter never returns null. The returned list is the stored one, so adding
         * to it changes this Dat.
         */
        public List<Flow> getFlow_data() {
            // An explicit setFlow_data(null) also lands here, and the next get then replaces the
            // null with a fresh empty list.
            if (flow_data == null) {
                flow_data = new ArrayList<>();
            }
            return flow_data;
        }

        /**
         * Stores the caller's list as is, without copying, so later changes by the caller show
         * through getFlow_data.
         */
        public void setFlow_data(List<Flow> flow_data) {
            this.flow_data = flow_data;
        }
    }

    /**
     * One node in the step tree: an int id and the details that say what the step shows, plays and
     * where it can branch next.
     */
    public static class Flow {

        private int flow_id;
        /**
         * Null when unset. Any code that walks the tree must check it before reading branch lists
         * or media fields.
         */
        private FlowDetails flow_detail;

        public int getFlow_id() {
            return flow_id;
        }

        public void setFlow_id(int flow_id) {
            this.flow_id = flow_id;
        }

        public FlowDetails getFlow_detail() {
            return flow_detail;
        }

        public void setFlow_detail(FlowDetails flow_detail) {
            this.flow_detail = flow_detail;
        }
    }

    /**
     * Content of a single step. It holds string references (URLs, audio, names and several short
     * fields named mm, pt, xc and cn), button labels with int type/count pairs for a default
     * button and buttons 1 to 3, enemy health, and child Flow lists that continue the tree. The
     * getters return the raw fields with no defaults, so unlike Dat.getFlow_data any list here may
     * be null.
     */
    public static class FlowDetails {

        private String audio_url;
        private String bg_url;
        private String img_url;
        private String cn;
        private String elf_name;
        private String elf_url;
        private String plane_url;
        private String mask_url;
        private String mech_url;
        private String attack_url;
        private String enemy_url;
        private String battle_url;
        private String win_url;
        private String lose_url;
        private String mm;
        private String pt;
        private String xc;
        /**
         * Child branches, each itself a list of Flow nodes with their own FlowDetails. A step can
         * therefore lead to a subtree of any depth, and code that recurses over these lists must
         * stop on null or empty lists.
         */
        private List<Flow> fail_data;
        private List<Flow> success_data;
        /**
         * Per-button branches for buttons 1 to 3, kept in separate fields rather than an indexed
         * collection. Adding a fourth button means a new field, accessor pair and label/type/num
         * trio.
         */
        private List<Flow> btn3_data;
        private List<Flow> btn1_data;
        private List<Flow> btn2_data;
        private String power_url;
        private String nopower_url;
        private String btn_name;
        private String btn1_name;
        private String btn2_name;
        private String btn3_name;
        /**
         * Each button has an int type and an int num. An unset pair reads as 0/0, which cannot be
         * told apart from an explicit zero.
         */
        private int btn_type;
        private int btn_num;
        private int btn1_type;
        private int btn1_num;
        private int btn2_type;
        private int btn2_num;
        private int btn3_type;
        private int btn3_num;
        /**
         * Plain int with default 0. It is not validated here, so a negative or zero value reaches
         * readers unchanged.
         */
        private int enemy_blood;
        private String defence_url;
        private String begin_audio;
        private String success_audio;
        private String fail_audio;
        /**
         * Ints of unstated meaning. A null list and an empty list are both possible and are handed
         * back unchanged.
         */
        private List<Integer> item_data;
        /**
         * Awards attached to this step. They use the Award type below and, like the other lists
         * here, may be null.
         */
        private List<Award> award_data;
        private String left1_audio;
        private String left2_audio;
        private String left3_audio;


        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getAudio_url() {
            return audio_url;
        }

        public void setAudio_url(String audio_url) {
            this.audio_url = audio_url;
        }

        public String getElf_name() {
            return elf_name;
        }

        public void setElf_name(String elf_name) {
            this.elf_name = elf_name;
        }

        public String getElf_url() {
            return elf_url;
        }

        public void setElf_url(String elf_url) {
            this.elf_url = elf_url;
        }

        public String getBg_url() {
            return bg_url;
        }

        public void setBg_url(String bg_url) {
            this.bg_url = bg_url;
        }

        public String getPlane_url() {
            return plane_url;
        }

        public void setPlane_url(String plane_url) {
            this.plane_url = plane_url;
        }

        public String getPt() {
            return pt;
        }

        public void setPt(String pt) {
            this.pt = pt;
        }

        public String getBegin_audio() {
            return begin_audio;
        }

        public void setBegin_audio(String begin_audio) {
            this.begin_audio = begin_audio;
        }

        public String getSuccess_audio() {
            return success_audio;
        }

        public void setSuccess_audio(String success_audio) {
            this.success_audio = success_audio;
        }

        public String getFail_audio() {
            return fail_audio;
        }

        public void setFail_audio(String fail_audio) {
            this.fail_audio = fail_audio;
        }

        public List<Integer> getItem_data() {
            return item_data;
        }

        public void setItem_data(List<Integer> item_data) {
            this.item_data = item_data;
        }

        public String getBattle_url() {
            return battle_url;
        }

        public void setBattle_url(String battle_url) {
            this.battle_url = battle_url;
        }

        public String getEnemy_url() {
            return enemy_url;
        }

        public void setEnemy_url(String enemy_url) {
            this.enemy_url = enemy_url;
        }

        public String getAttack_url() {
            return attack_url;
        }

        public void setAttack_url(String attack_url) {
            this.attack_url = attack_url;
        }

        public String getDefence_url() {
            return defence_url;
        }

        public void setDefence_url(String defence_url) {
            this.defence_url = defence_url;
        }

        public String getWin_url() {
            return win_url;
        }

        public void setWin_url(String win_url) {
            this.win_url = win_url;
        }

        public String getLose_url() {
            return lose_url;
        }

        public void setLose_url(String lose_url) {
            this.lose_url = lose_url;
        }

        public String getMm() {
            return mm;
        }

        public void setMm(String mm) {
            this.mm = mm;
        }

        public String getLeft1_audio() {
            return left1_audio;
        }

        public void setLeft1_audio(String left1_audio) {
            this.left1_audio = left1_audio;
        }

        public String getLeft2_audio() {
            return left2_audio;
        }

        public void setLeft2_audio(String left2_audio) {
            this.left2_audio = left2_audio;
        }

        public String getLeft3_audio() {
            return left3_audio;
        }

        public void setLeft3_audio(String left3_audio) {
            this.left3_audio = left3_audio;
        }

        public String getXc() {
            return xc;
        }

        public void setXc(String xc) {
            this.xc = xc;
        }

        public String getMask_url() {
            return mask_url;
        }

        public void setMask_url(String mask_url) {
            this.mask_url = mask_url;
        }

        public String getPower_url() {
            return power_url;
        }

        public void setPower_url(String power_url) {
            this.power_url = power_url;
        }

        public String getMech_url() {
            return mech_url;
        }

        public void setMech_url(String mech_url) {
            this.mech_url = mech_url;
        }

        /**
         * Returns the list as stored: null if never set, not replaced with an empty list.
         */
        public List<Flow> getBtn1_data() {
            return btn1_data;
        }

        public void setBtn1_data(List<Flow> btn1_data) {
            this.btn1_data = btn1_data;
        }

        public List<Flow> getBtn2_data() {
            return btn2_data;
        }

        public void setBtn2_data(List<Flow> btn2_data) {
            this.btn2_data = btn2_data;
        }

        public List<Flow> getBtn3_data() {
            return btn3_data;
        }

        public void setBtn3_data(List<Flow> btn3_data) {
            this.btn3_data = btn3_data;
        }

        public String getCn() {
            return cn;
        }

        public void setCn(String cn) {
            this.cn = cn;
        }

        public String getNopower_url() {
            return nopower_url;
        }

        public void setNopower_url(String nopower_url) {
            this.nopower_url = nopower_url;
        }

        public String getBtn_name() {
            return btn_name;
        }

        public void setBtn_name(String btn_name) {
            this.btn_name = btn_name;
        }

        public String getBtn1_name() {
            return btn1_name;
        }

        public void setBtn1_name(String btn1_name) {
            this.btn1_name = btn1_name;
        }

        public String getBtn2_name() {
            return btn2_name;
        }

        public void setBtn2_name(String btn2_name) {
            this.btn2_name = btn2_name;
        }

        public String getBtn3_name() {
            return btn3_name;
        }

        public void setBtn3_name(String btn3_name) {
            this.btn3_name = btn3_name;
        }

        public int getBtn_type() {
            return btn_type;
        }

        public void setBtn_type(int btn_type) {
            this.btn_type = btn_type;
        }

        public int getBtn_num() {
            return btn_num;
        }

        public void setBtn_num(int btn_num) {
            this.btn_num = btn_num;
        }

        public int getBtn1_type() {
            return btn1_type;
        }

        public void setBtn1_type(int btn1_type) {
            this.btn1_type = btn1_type;
        }

        public int getBtn1_num() {
            return btn1_num;
        }

        public void setBtn1_num(int btn1_num) {
            this.btn1_num = btn1_num;
        }

        public int getBtn2_type() {
            return btn2_type;
        }

        public void setBtn2_type(int btn2_type) {
            this.btn2_type = btn2_type;
        }

        public int getBtn2_num() {
            return btn2_num;
        }

        public void setBtn2_num(int btn2_num) {
            this.btn2_num = btn2_num;
        }

        public int getBtn3_type() {
            return btn3_type;
        }

        public void setBtn3_type(int btn3_type) {
            this.btn3_type = btn3_type;
        }

        public int getBtn3_num() {
            return btn3_num;
        }

        public void setBtn3_num(int btn3_num) {
            this.btn3_num = btn3_num;
        }

        public List<Award> getAward_data() {
            return award_data;
        }

        public void setAward_data(List<Award> award_data) {
            this.award_data = award_data;
        }

        /**
         * Success and fail branches share the same Flow shape as the root list, so the same
         * traversal code can be reused for them.
         */
        public List<Flow> getSuccess_data() {
            return success_data;
        }

        public void setSuccess_data(List<Flow> success_data) {
            this.success_data = success_data;
        }

        public List<Flow> getFail_data() {
            return fail_data;
        }

        public void setFail_data(List<Flow> fail_data) {
            this.fail_data = fail_data;
        }

        public int getEnemy_blood() {
            return enemy_blood;
        }

        public void setEnemy_blood(int enemy_blood) {
            this.enemy_blood = enemy_blood;
        }
    }

    /**
     * Reward entry: an int type, amount and code plus string name, audio, image, url and note. It
     * is the only class here that implements Serializable, and because it is a static nested class
     * it holds no reference to an enclosing instance, so it can be serialized without pulling in
     * the rest of the clue tree.
     */
    public static class Award implements Serializable {

        /**
         * The ints default to 0 when absent.
         */
        private int award_type;
        private int award_num;
        private int award_code;

        public int getAward_type() {
            return award_type;
        }

        public void setAward_type(int award_type) {
            this.award_type = award_type;
        }

        public int getAward_num() {
            return award_num;
        }

        public void setAward_num(int award_num) {
            this.award_num = award_num;
        }

        /**
         * These fields sit after the int accessors, which Java allows. All five strings start as
         * null.
         */
        private String award_name;
        private String award_audio;
        private String award_img;
        private String award_url;
        private String award_note;

        public String getAward_name() {
            return award_name;
        }

        public void setAward_name(String award_name) {
            this.award_name = award_name;
        }

        public String getAward_url() {
            return award_url;
        }

        public void setAward_url(String award_url) {
            this.award_url = award_url;
        }

        public int getAward_code() {
            return award_code;
        }

        public void setAward_code(int award_code) {
            this.award_code = award_code;
        }

        public String getAward_img() {
            return award_img;
        }

        public void setAward_img(String award_img) {
            this.award_img = award_img;
        }

        public String getAward_note() {
            return award_note;
        }

        public void setAward_note(String award_note) {
            this.award_note = award_note;
        }

        public String getAward_audio() {
            return award_audio;
        }

        public void setAward_audio(String award_audio) {
            this.award_audio = award_audio;
        }
    }

}
