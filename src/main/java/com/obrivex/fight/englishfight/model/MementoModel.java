/*
 * Extends BaseModel with a list of Dat groups; each Dat names a memento type with its owned and
 * total counts and holds a list of Memento entries, each with an id, name, image URL, audio URL
 * and note. Both nested classes implement Serializable, so a Dat can be serialized with its
 * Memento list as long as the list implementation is serializable too.
 */
package com.obrivex.fight.englishfight.model;

import java.io.Serializable;
import java.util.List;

public class MementoModel extends BaseModel {

    /**
     * Null until setDat is called; the getter returns the stored list itself, so changes made
     * through it affect this model.
     */
    private List<Dat> dat;

    public List<Dat> getDat() {
        return dat;
    }

    public void setDat(List<Dat> dat) {
        this.dat = dat;
    }





    public static class Dat implements Serializable{

        /**
         * memento_type	纪念品类型
         * memento_num	拥有数
         * memento_total	总数
         * memento_data	纪念品数据
         */

        private String memento_type;
        /**
         * Counts are Strings here, so comparing memento_num with memento_total needs parsing
         * first; a text compare would put "9" after "10".
         */
        private String memento_num;
        private String memento_total;
        private List<Memento> memento_data;

        public String getMemento_type() {
            return memento_type;
        }

        public void setMemento_type(String memento_type) {
            this.memento_type = memento_type;
        }

        public String getMemento_num() {
            return memento_num;
        }

        public void setMemento_num(String memento_num) {
            this.memento_num = memento_num;
        }

        public String getMemento_total() {
            return memento_total;
        }

        public void setMemento_total(String memento_total) {
            this.memento_total = memento_total;
        }

        public List<Memento> getMemento_data() {
            return memento_data;
        }

        public void setMemento_data(List<Memento> memento_data) {
            this.memento_data = memento_data;
        }
    }


    /**
     * Needs Serializable as well, because Java serialization of a Dat walks into memento_data and
     * throws NotSerializableException on an element that is not serializable.
     */
    public static class Memento implements Serializable{

        /**
         * memento_id	纪念品id
         * memento_name	纪念品名称
         * img_url	纪念品图片
         * audio_url	纪念品音频
         * memento_note	纪念品描述
         */

        private int memento_id;
        private String memento_name;
        private String img_url;
        private String audio_url;
        private String memento_note;

        public int getMemento_id() {
            return memento_id;
        }

        public void setMemento_id(int memento_id) {
            this.memento_id = memento_id;
        }

        public String getMemento_name() {
            return memento_name;
        }

        public void setMemento_name(String memento_name) {
            this.memento_name = memento_name;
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

        public String getMemento_note() {
            return memento_note;
        }

        public void setMemento_note(String memento_note) {
            this.memento_note = memento_note;
        }
    }
}
