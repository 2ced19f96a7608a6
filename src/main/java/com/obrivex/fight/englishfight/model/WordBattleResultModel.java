/*
 * A Parcelable record of one battle round: own reaction time dur, the time gap to the other side
 * dur_off, the chosen WordModel, whether self and npc were right, and an int action type.
 * writeToParcel and the protected Parcel constructor must handle fields in the same order. Android
 * uses CREATOR to rebuild instances from that order.
 */
package com.obrivex.fight.englishfight.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WordBattleResultModel implements Parcelable {
    private float dur;
    private float dur_off;

    private WordModel word;

    private boolean right_self;
    private boolean right_npc;

    private int action_type;

    public WordBattleResultModel() {

    }

    /**
     * Reads float, float, byte, byte, Parcelable, int to mirror writeToParcel, which differs from
     * the field declaration order. Adding a field means changing both methods at the same
     * position. A boolean reads back true for any nonzero byte.
     */
    protected WordBattleResultModel(Parcel in) {
        dur = in.readFloat();
        dur_off = in.readFloat();
        right_self = in.readByte() != 0;
        right_npc = in.readByte() != 0;
        // Uses WordModel's class loader to rebuild the word. A null word written by
        // writeParcelable reads back as null.
        word = in.readParcelable(WordModel.class.getClassLoader());
        action_type = in.readInt();
    }

    public static final Creator<WordBattleResultModel> CREATOR = new Creator<WordBattleResultModel>() {
        @Override
        public WordBattleResultModel createFromParcel(Parcel in) {
            return new WordBattleResultModel(in);
        }

        @Override
        public WordBattleResultModel[] newArray(int size) {
            return new WordBattleResultModel[size];
        }
    };

    public float getDur() {
        return dur;
    }

    public void setDur(float dur) {
        this.dur = dur;
    }

    public float getDur_off() {
        return dur_off;
    }

    public void setDur_off(float dur_off) {
        this.dur_off = dur_off;
    }

    public WordModel getWord() {
        return word;
    }

    public void setWord(WordModel word) {
        this.word = word;
    }

    public boolean isRight_self() {
        return right_self;
    }

    public void setRight_self(boolean right_self) {
        this.right_self = right_self;
    }

    public boolean isRight_npc() {
        return right_npc;
    }

    public void setRight_npc(boolean right_npc) {
        this.right_npc = right_npc;
    }

    public int getAction_type() {
        return action_type;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    @Override
    public String toString() {
        // Calls methods on word, so it needs a word set. For example, dur 1.5 formats as
        // "1.500000" under %f.
        return String.format("自己反应时间:%f, 与对方时间差:%f, 自己选择的词:%d-%s, 自己结果:%b, 对方结果:%b",
                dur, dur_off, word.getItem_id(), word.getItem_cn(), right_self, right_npc);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(dur);
        dest.writeFloat(dur_off);
        // Booleans are stored as the bytes 1 and 0, and the constructor turns them back with != 0.
        dest.writeByte((byte) (right_self ? 1 : 0));
        dest.writeByte((byte) (right_npc ? 1 : 0));
        dest.writeParcelable(word, flags);
        dest.writeInt(action_type);
    }
}
