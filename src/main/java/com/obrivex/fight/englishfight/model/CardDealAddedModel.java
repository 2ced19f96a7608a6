/*
 * Parcelable request record with five ints: action, exchange_id, friend_id, card_type and
 * add_max_num. writeToParcel writes them in one order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. The remaining members are plain accessors.
 */
package com.obrivex.fight.englishfight.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CardDealAddedModel implements Parcelable {

    private int action;
    private int exchange_id;
    private int friend_id;
    private int card_type;
    private int add_max_num;


    /**
     * All five ints start at zero until set.
     */
    public CardDealAddedModel() {
    }

    /**
     * Every field is an int, so a reorder mismatch with writeToParcel would not throw. It would
     * silently swap values, for example putting the exchange_id in friend_id.
     */
    protected CardDealAddedModel(Parcel in) {
        action = in.readInt();
        exchange_id = in.readInt();
        friend_id = in.readInt();
        card_type = in.readInt();
        add_max_num = in.readInt();
    }

    public int getAdd_max_num() {
        return add_max_num;
    }

    public void setAdd_max_num(int add_max_num) {
        this.add_max_num = add_max_num;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getExchange_id() {
        return exchange_id;
    }

    public void setExchange_id(int exchange_id) {
        this.exchange_id = exchange_id;
    }

    public int getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(int friend_id) {
        this.friend_id = friend_id;
    }

    public int getCard_type() {
        return card_type;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    /**
     * Keep this order identical to the Parcel constructor above. add_max_num is written last, so a
     * new field should be appended after it in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(action);
        dest.writeInt(exchange_id);
        dest.writeInt(friend_id);
        dest.writeInt(card_type);
        dest.writeInt(add_max_num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds CREATOR by name to rebuild this record and arrays of it from a Parcel.
     */
    public static final Creator<CardDealAddedModel> CREATOR = new Creator<CardDealAddedModel>() {
        @Override
        public CardDealAddedModel createFromParcel(Parcel in) {
            return new CardDealAddedModel(in);
        }

        @Override
        public CardDealAddedModel[] newArray(int size) {
            return new CardDealAddedModel[size];
        }
    };
}
