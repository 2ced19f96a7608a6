/*
 * Wraps a list of mail summary rows. Each MsgModel pairs a mail_id and type with the sender's
 * name, avatar, frame, dress and VIP fields and a short description, all public fields with
 * getters and setters for a few.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

public class MsgListModel {
    private List<MsgModel> msgModelList;

    public List<MsgModel> getMsgModelList() {
        return msgModelList;
    }

    public void setMsgModelList(List<MsgModel> msgModelList) {
        this.msgModelList = msgModelList;
    }

    /**
     * nick_name and brief_desc start empty, so a row built with the no-argument constructor never
     * shows null text for them.
     */
    public static class MsgModel {
        public String nick_name = "";
        public int avatar_id;
        public int type;
        public int mail_id;
        public String brief_desc = "";
        public String avatar_url;
        public int frame_id;
        public String frame_url;
        public int dress_id;
        public DressBg dress_bgs;
        public int is_vip;

        public MsgModel() {
        }

        /**
         * Fills only id, type, name, avatar id and description; avatar_url, frame, dress and
         * is_vip fields stay at null or 0.
         */
        public MsgModel(int mail_id, int type, String nick_name, int avatar_id, String brief_desc) {
            this.mail_id = mail_id;
            this.nick_name = nick_name;
            this.type = type;
            this.avatar_id = avatar_id;
            this.brief_desc = brief_desc;
        }

        public int getFrame_id() {
            return frame_id;
        }

        public void setFrame_id(int frame_id) {
            this.frame_id = frame_id;
        }

        public int getDress_id() {
            return dress_id;
        }

        public void setDress_id(int dress_id) {
            this.dress_id = dress_id;
        }

        public DressBg getDress_bgs() {
            return dress_bgs;
        }

        public void setDress_bgs(DressBg dress_bgs) {
            this.dress_bgs = dress_bgs;
        }
    }
}
