/*
 * Groups seven nullable string references for one dress, one for each area it decorates (edit,
 * nick, head, body, foot, message and friend). DressListModel.Dress holds one of these as
 * dress_bgs. The class has plain getters and setters with no defaults or checks.
 */
package com.obrivex.fight.englishfight.model;

public class DressBg {

    /**
     * All seven fields start null, and nothing fills a missing one from another, so each area's
     * reader must handle null on its own.
     */
    private String edit_bg;
    private String nick_bg;
    private String head_bg;
    private String body_bg;
    private String foot_bg;
    private String msg_bg;
    private String friend_bg;

    public String getEdit_bg() {
        return edit_bg;
    }

    public void setEdit_bg(String edit_bg) {
        this.edit_bg = edit_bg;
    }

    public String getNick_bg() {
        return nick_bg;
    }

    public void setNick_bg(String nick_bg) {
        this.nick_bg = nick_bg;
    }

    public String getHead_bg() {
        return head_bg;
    }

    public void setHead_bg(String head_bg) {
        this.head_bg = head_bg;
    }

    public String getBody_bg() {
        return body_bg;
    }

    public void setBody_bg(String body_bg) {
        this.body_bg = body_bg;
    }

    public String getFoot_bg() {
        return foot_bg;
    }

    public void setFoot_bg(String foot_bg) {
        this.foot_bg = foot_bg;
    }

    public String getMsg_bg() {
        return msg_bg;
    }

    public void setMsg_bg(String msg_bg) {
        this.msg_bg = msg_bg;
    }

    public String getFriend_bg() {
        return friend_bg;
    }

    public void setFriend_bg(String friend_bg) {
        this.friend_bg = friend_bg;
    }
}
