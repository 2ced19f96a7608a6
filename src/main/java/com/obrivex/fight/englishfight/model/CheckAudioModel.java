package com.obrivex.fight.englishfight.model;

import java.util.List;

/** Saved update times of the interactive prompt audio: {data:[{id, update_time}]}. */
public class CheckAudioModel {
    private List<CheckAudioModelItem> data;

    public List<CheckAudioModelItem> getData() {
        return data;
    }

    public void setData(List<CheckAudioModelItem> data) {
        this.data = data;
    }

    /** One prompt id and its update time. */
    public static class CheckAudioModelItem {
        private int id;
        private String update_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}
