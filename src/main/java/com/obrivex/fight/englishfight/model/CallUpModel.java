/*
 * Holds the call-up reply: the inherited err and message, plus a dat payload. That payload carries
 * the player's code, nickname and share link, an invite count, a new-player flag and the list of
 * call-up rows.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

/** Call-up state: dat{is_new, user_code, nick_name, share_url, invite_num, callup_data:[CallUpData]}. */
public class CallUpModel extends BaseModel {
    /**
     * Public as well as exposed through getDat and setDat, so callers may reach it either way; it
     * stays null until set.
     */
    public Dat dat;

    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }

    /** Reply payload. */
    public static class Dat {
        /**
         * Stored as an int flag, not a boolean; it reads 0 when it was never set.
         */
        private int is_new;
        private String user_code;
        private String nick_name;
        private String share_url;
        private int invite_num;
        /**
         * Null until set, so callers iterating it should handle null as well as an empty list.
         */
        private List<CallUpData> callup_data;

        public int getIs_new() {
            return is_new;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }

        public String getUser_code() {
            return user_code;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public int getInvite_num() {
            return invite_num;
        }

        public void setInvite_num(int invite_num) {
            this.invite_num = invite_num;
        }

        public List<CallUpData> getCallup_data() {
            return callup_data;
        }

        public void setCallup_data(List<CallUpData> callup_data) {
            this.callup_data = callup_data;
        }
    }
}
