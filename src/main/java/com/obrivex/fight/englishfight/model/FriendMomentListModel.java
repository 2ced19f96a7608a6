/*
 * Wraps a list of friend moments, each an inner data object with display fields for its author and
 * a text content. The outer list is held in a field named dat but reached through getArray and
 * setArray, so no accessor uses the field's own name. Neither class is Parcelable; values come
 * only from constructors and setters.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

public class FriendMomentListModel {
    /**
     * Backing list for getArray and setArray; null when the no-argument constructor is used.
     */
    private List<FriendMomentModel> dat;

    /**
     * Stores the caller's list reference without copying it.
     */
    public FriendMomentListModel(List<FriendMomentModel> dat) {
        this.dat = dat;
    }

    public List<FriendMomentModel> getArray() {
        return dat;
    }

    public void setArray(List<FriendMomentModel> dat) {
        this.dat = dat;
    }

    public FriendMomentListModel() {
    }

    /**
     * Static nested class, so instances need no enclosing FriendMomentListModel.
     */
    public static class FriendMomentModel {
        private int moment_id;
        private String nick_name;   //显示的昵称
        private int avatar_id;
        private String avatar_url;
        private int is_vip;
        private int frame_id;
        private int dress_id;
        private String frame_url;
        private String user_code;   //用于显示的id
        private String content;
        /**
         * No import names DressBg, so this resolves to a top-level DressBg in this package, which
         * is a distinct type from the nested PlayerStatModel.DressBg used by the friend models.
         */
        private DressBg dress_bgs;

        public String getFrame_url() {
            return frame_url;
        }

        public void setFrame_url(String frame_url) {
            this.frame_url = frame_url;
        }

        public void setDress_bgs(DressBg dress_bgs) {
            this.dress_bgs = dress_bgs;
        }

        public FriendMomentModel() {
        }


        /**
         * Sets only the id, nickname, avatar id and content; avatar_url, frame_url, user_code and
         * dress_bgs stay null, and the int fields stay 0.
         */
        public FriendMomentModel(int moment_id, String nick_name, int avatar_id, String content) {
            this.moment_id = moment_id;
            this.nick_name = nick_name;
            this.avatar_id = avatar_id;
            this.content = content;
        }

        public DressBg getDress_bgs() {
            return dress_bgs;
        }

        public int getMoment_id() {
            return moment_id;
        }

        public void setMoment_id(int moment_id) {
            this.moment_id = moment_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public int getAvatar_id() {
            return avatar_id;
        }

        public void setAvatar_id(int avatar_id) {
            this.avatar_id = avatar_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUser_code() {
            return user_code;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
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
    }
}
