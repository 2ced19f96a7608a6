/*
 * Wraps a list of received missiles, each pairing a missile id with a content string.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

public class ReceiveMissileListModel {
    /**
     * The field carries an m prefix, but its getter and setter drop it, so the bean property is
     * named missileItems.
     */
    private List<MissileItem> mMissileItems;

    public List<MissileItem> getMissileItems() {
        return mMissileItems;
    }

    public void setMissileItems(List<MissileItem> mMissileItems) {
        this.mMissileItems = mMissileItems;
    }

    public static class MissileItem {
        private int missile_id;
        private String content;

        public MissileItem() {
        }

        public MissileItem(int missile_id, String content) {
            this.missile_id = missile_id;
            this.content = content;
        }

        public int getMissile_id() {
            return missile_id;
        }

        public void setMissile_id(int missile_id) {
            this.missile_id = missile_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

}
