/*
 * Holds one teacher-chat line: the sender's nickname, a side code and the text. An instance can be
 * built empty and filled by the setters, or built all at once by the three-argument constructor.
 */
package com.obrivex.fight.englishfight.model;

/** One teacher-chat line: {content, nick_name, side}. */
public class TKMessageModel {
    private String nick_name;
    private int side;
    private String content;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getSide() {
        return side;
    }

    public void setSide(int side) {
        this.side = side;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public TKMessageModel() {
    }

    /**
     * Arguments come in the order nick_name, side, content, which differs from the order in the
     * class comment.
     */
    public TKMessageModel(String nick_name, int side, String content) {
        this.nick_name = nick_name;
        this.side = side;
        this.content = content;
    }
}
