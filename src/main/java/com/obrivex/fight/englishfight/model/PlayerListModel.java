/*
 * Holds a player list reply in a BaseModel envelope. dat wraps the users list, and each User
 * carries an id, a nickname, an avatar id and URL, a level, a fort level, an achievement URL, a
 * user code and a friend flag. Values are only stored and returned; nothing is checked or derived.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

/** Player list: dat{users:[...]}. */
public class PlayerListModel extends BaseModel {
    /**
     * Null until set, so check it before calling getUsers, which may itself return null.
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
        private List<User> users;

        public List<User> getUsers() {
            return users;
        }

        public void setUsers(List<User> users) {
            this.users = users;
        }
    }

    /** One player. */
    public static class User {
        /**
         * Int fields read 0 when the value was never set, so an id or level of 0 may mean the
         * value is missing.
         */
        private int user_id;
        private String nick_name;
        private int avatar_id;
        private int level_id;
        private int fort_level;
        /**
         * avatar_id and avatar_url are kept side by side, and this class does not choose between
         * them.
         */
        private String avatar_url;
        private String achieve_url;
        /**
         * A String code, kept separate from the numeric user_id.
         */
        private String user_code;
        /**
         * Stored as an int flag, not a boolean.
         */
        private int is_friend;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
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

        public int getLevel_id() {
            return level_id;
        }

        public void setLevel_id(int level_id) {
            this.level_id = level_id;
        }

        public int getFort_level() {
            return fort_level;
        }

        public void setFort_level(int fort_level) {
            this.fort_level = fort_level;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getAchieve_url() {
            return achieve_url;
        }

        public void setAchieve_url(String achieve_url) {
            this.achieve_url = achieve_url;
        }

        public String getUser_code() {
            return user_code;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        public int getIs_friend() {
            return is_friend;
        }

        public void setIs_friend(int is_friend) {
            this.is_friend = is_friend;
        }
    }
}
