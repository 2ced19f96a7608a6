/*
 * Parcelable triple of public ints (card_id, card_num, lock_num) that callers read and write
 * directly. It is flattened to and from a Parcel in one fixed order, and CardsListRespModel relies
 * on its CREATOR to rebuild lists of cards.
 */
package com.obrivex.fight.englishfight.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CardItem implements Parcelable {

    public int card_id;
    public int card_num;
    public int lock_num;

    public CardItem() {
    }

    public CardItem(int card_id, int card_num, int lock_num) {
        this.card_id = card_id;
        this.card_num = card_num;
        this.lock_num = lock_num;
    }

    /**
     * Reads the three ints in the same order writeToParcel writes them. Because all three are
     * ints, a mismatch would silently swap the card count and the lock count rather than fail.
     */
    protected CardItem(Parcel in) {
        card_id = in.readInt();
        card_num = in.readInt();
        lock_num = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(card_id);
        dest.writeInt(card_num);
        dest.writeInt(lock_num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Passed to createTypedArrayList in CardsListRespModel, so renaming or removing it breaks list
     * unparcelling there.
     */
    public static final Creator<CardItem> CREATOR = new Creator<CardItem>() {
        @Override
        public CardItem createFromParcel(Parcel in) {
            return new CardItem(in);
        }

        @Override
        public CardItem[] newArray(int size) {
            return new CardItem[size];
        }
    };

}
