/*
 * Wraps a list of TKMessageModel messages with an int ban value and a ban note. The no-arg
 * constructor leaves is_ban at 0 and msgs and note_ban null.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

public class TKMessageListModel {
    private int is_ban = 0;
    private String note_ban;
    private List<TKMessageModel> msgs;

    /**
     * Leaves note_ban null. It must be set separately if needed.
     */
    public TKMessageListModel(int is_ban, List<TKMessageModel> msgs) {
        this.is_ban = is_ban;
        this.msgs = msgs;
    }

    public TKMessageListModel() {
    }

    public List<TKMessageModel> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<TKMessageModel> msgs) {
        this.msgs = msgs;
    }

    public int getIs_ban() {
        return is_ban;
    }

    public void setIs_ban(int is_ban) {
        this.is_ban = is_ban;
    }

    public String getNote_ban() {
        return note_ban;
    }

    public void setNote_ban(String note_ban) {
        this.note_ban = note_ban;
    }
}
