/*
 * Result of an exploration reward: an int gem count, crystal count, luck box and luck award, plus
 * an optional memento, postcard and clue. The memento and postcard types come from MementoModel
 * and ExploreLandModel, and the clue uses the nested Clue class. Every nested reference stays null
 * unless the data filled it, so readers must check each one before use.
 */
package com.obrivex.fight.englishfight.model;

public class ExploreAwardModel extends BaseModel {


    /**
     * Public field that also has a getter and setter, so direct assignment and setDat change the
     * same reference.
     */
    public Dat dat;

    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }

    /**
     * Reward payload. The four ints default to 0, which looks the same as an explicit zero.
     */
    public static class Dat {
        private int gem_num;
        private int crystal_num;
        private int luck_box;
        private int luck_award;
        /**
         * Optional extras. Any of them may be null, and more than one may be set at once.
         */
        private MementoModel.Memento memento_data;
        private ExploreLandModel.PostCard postcard_data;
        private Clue clue_data;

        public int getGem_num() {
            return gem_num;
        }

        public void setGem_num(int gem_num) {
            this.gem_num = gem_num;
        }

        public int getCrystal_num() {
            return crystal_num;
        }

        public void setCrystal_num(int crystal_num) {
            this.crystal_num = crystal_num;
        }

        public int getLuck_box() {
            return luck_box;
        }

        public void setLuck_box(int luck_box) {
            this.luck_box = luck_box;
        }

        public int getLuck_award() {
            return luck_award;
        }

        public void setLuck_award(int luck_award) {
            this.luck_award = luck_award;
        }

        public MementoModel.Memento getMemento_data() {
            return memento_data;
        }

        public void setMemento_data(MementoModel.Memento memento_data) {
            this.memento_data = memento_data;
        }

        public ExploreLandModel.PostCard getPostcard_data() {
            return postcard_data;
        }

        public void setPostcard_data(ExploreLandModel.PostCard postcard_data) {
            this.postcard_data = postcard_data;
        }

        public Clue getClue_data() {
            return clue_data;
        }

        public void setClue_data(Clue clue_data) {
            this.clue_data = clue_data;
        }
    }

    /**
     * Clue summary: an int id and string image, audio, name and note references, all nullable.
     */
    public static class Clue {
        /**
         * A plain int; 0 is what an unset id reads as.
         */
        private int clue_id;
        private String img_url;
        private String audio_url;
        private String clue_name;
        private String clue_note;

        public int getClue_id() {
            return clue_id;
        }

        public void setClue_id(int clue_id) {
            this.clue_id = clue_id;
        }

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

        public String getClue_name() {
            return clue_name;
        }

        public void setClue_name(String clue_name) {
            this.clue_name = clue_name;
        }

        public String getClue_note() {
            return clue_note;
        }

        public void setClue_note(String clue_note) {
            this.clue_note = clue_note;
        }
    }

}
