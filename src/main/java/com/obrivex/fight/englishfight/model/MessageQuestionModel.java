/*
 * Holds the teacher-chat question reply in a BaseModel envelope. dat wraps a list of Question
 * entries, each with an id, a type, a title, and image and audio URLs.
 */
package com.obrivex.fight.englishfight.model;

import java.io.Serializable;
import java.util.List;

/** Teacher-chat question list: dat{question_data:[...]}. */
public class MessageQuestionModel extends BaseModel {
    /**
     * Null until set, so check it before reading question_data.
     */
    private Dat dat;

    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }

    /** Reply payload. */
    public static class Dat {
        private List<Question> question_data;

        public List<Question> getQuestion_data() {
            return question_data;
        }

        public void setQuestion_data(List<Question> question_data) {
            this.question_data = question_data;
        }
    }

    /** One question. */
    public static class Question implements Serializable {
        /**
         * Question alone implements Serializable; the outer model and Dat do not, so only single
         * questions can be passed as Serializable extras.
         */
        private int id;
        /**
         * An int code that reads 0 when unset; this class gives its values no meaning.
         */
        private int type;
        private String title;
        private String img_url;
        private String audio_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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
    }
}
