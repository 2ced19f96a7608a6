/*
 * Result of an element listing. Dat wraps an ArrayList of Element entries, each with an int id and
 * count and string name, note, image and audio references. Nothing is computed or validated: every
 * reference starts null and every int starts at 0.
 */
package com.obrivex.fight.englishfight.model;

import java.util.ArrayList;

public class ElementListModel extends BaseModel {


    private Dat dat;

    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }

    public static class Dat {
        /**
         * Typed as the concrete ArrayList, so the setter accepts only an ArrayList or a subclass.
         * The getter returns the stored list, or null if none was set.
         */
        private ArrayList<Element> element_data;


        public ArrayList<Element> getElement_data() {
            return element_data;
        }

        public void setElement_data(ArrayList<Element> element_data) {
            this.element_data = element_data;
        }
    }

    /**
     * One element entry. Its fields are independent, and element_num is not checked against any
     * range.
     */
    public static class Element {

        private int element_id;
        /**
         * Defaults to 0 when unset, so a zero count and a missing count look the same.
         */
        private int element_num;
        private String element_name;
        private String element_note;
        private String img_url;
        private String audio_url;

        public int getElement_id() {
            return element_id;
        }

        public void setElement_id(int element_id) {
            this.element_id = element_id;
        }

        public int getElement_num() {
            return element_num;
        }

        public void setElement_num(int element_num) {
            this.element_num = element_num;
        }

        public String getElement_name() {
            return element_name;
        }

        public void setElement_name(String element_name) {
            this.element_name = element_name;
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

        public String getElement_note() {
            return element_note;
        }

        public void setElement_note(String element_note) {
            this.element_note = element_note;
        }
    }


}
