/*
 * Plain holder for the card combine reply: the card id and count, a lock count, a gem count and a
 * share link, each read and written through its own getter and setter.
 */
package com.obrivex.fight.englishfight.model;

/** Card combine reply. */
public class CardCombineRespModel {
    /**
     * Primitive int fields read 0 when never set, so 0 cannot tell a missing value from a real
     * zero.
     */
    private int card_id;
    private int card_num;
    private int lock_num;
    private int gems;
    private String share_url;

    public int getCard_id() {
        return card_id;
    }

    public void setCard_id(int card_id) {
        this.card_id = card_id;
    }

    public int getCard_num() {
        return card_num;
    }

    public void setCard_num(int card_num) {
        this.card_num = card_num;
    }

    public int getLock_num() {
        return lock_num;
    }

    public void setLock_num(int lock_num) {
        this.lock_num = lock_num;
    }

    public int getGems() {
        return gems;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
