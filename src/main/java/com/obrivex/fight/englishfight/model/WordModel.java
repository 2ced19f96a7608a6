/*
 * A Parcelable word entry with Chinese and English text, an id, a status, a choice, a duration and
 * a flag. The URL getters build image and audio paths from the id and Constants.resourceUrlBase.
 * getItem_cns splits item_cn on first use and caches the result. The Parcel constructor and
 * writeToParcel share one field order, which is not the declaration order.
 */
package com.obrivex.fight.englishfight.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivex.fight.englishfight.util.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WordModel implements Parcelable {
    private String item_cn;
    private String item_en;
    private int item_id;
    private String img_url;
    private String audio_cn;
    private String audio_en;

    private int status;

    private float durTime;
    private int choose;

    // 按";"分隔的中文释义列表，首次访问时生成
    private List<String> item_cns;

    public WordModel() {

    }

    /**
     * Reads int id, five strings, then status, choose, durTime and flag, mirroring writeToParcel.
     * item_cns is not parcelled, so a rebuilt instance splits item_cn again on its first
     * getItem_cns call.
     */
    protected WordModel(Parcel in) {
        item_id = in.readInt();
        item_cn = in.readString();
        item_en = in.readString();
        img_url = in.readString();
        audio_cn = in.readString();
        audio_en = in.readString();
        status = in.readInt();
        choose = in.readInt();
        durTime = in.readFloat();
        flag = in.readInt();
    }

    public static final Creator<WordModel> CREATOR = new Creator<WordModel>() {
        @Override
        public WordModel createFromParcel(Parcel in) {
            return new WordModel(in);
        }

        @Override
        public WordModel[] newArray(int size) {
            return new WordModel[size];
        }
    };

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getItem_cn() {
        return item_cn;
    }

    public void setItem_cn(String item_cn) {
        this.item_cn = item_cn;
    }

    public String getItem_en() {
        return item_en;
    }

    public void setItem_en(String item_en) {
        this.item_en = item_en;
    }

    /**
     * Built from Constants.resourceUrlBase and item_id, e.g. id 42 gives resourceUrlBase + "/watch/150/42.png".
     * The stored img_url is not read here, though it is still parcelled.
     */
    public String getImg_url() {
        return String.format("%s/watch/150/%d.png", Constants.resourceUrlBase, getItem_id());
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Uses the same pattern as the image URL, e.g. id 42 gives resourceUrlBase +
     * "/watch/cn_audio/42_cn.mp3".
     */
    public String getAudio_cn() {
        return String.format("%s/watch/cn_audio/%d_cn.mp3", Constants.resourceUrlBase, getItem_id());
    }

    public void setAudio_cn(String audio_cn) {
        this.audio_cn = audio_cn;
    }

    /**
     * For example, id 42 gives resourceUrlBase + "/watch/en_audio/42_en.mp3".
     */
    public String getAudio_en() {
        return String.format("%s/watch/en_audio/%d_en.mp3", Constants.resourceUrlBase, getItem_id());
    }

    public void setAudio_en(String audio_en) {
        this.audio_en = audio_en;
    }

    /**
     * Builds the list once and returns the same cached list afterwards. A later setItem_cn does
     * not reset it, so the list reflects the text present at the first call. item_cn must be
     * non-null then. For example, "a;b;" gives [a, b], because String.split drops trailing empty
     * strings.
     */
    public List<String> getItem_cns() {
        if (item_cns == null) {
            item_cns = new ArrayList<>();
            // Copying into an ArrayList makes the cached list resizable, which the fixed-size list
            // from Arrays.asList is not.
            item_cns.addAll(Arrays.asList(item_cn.split(";")));
        }
        return item_cns;
    }

    public float getDurTime() {
        return durTime;
    }

    public void setDurTime(float durTime) {
        this.durTime = durTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getChoose() {
        return choose;
    }

    public void setChoose(int choose) {
        this.choose = choose;
    }

    /**
     * Declared late but written and read last in the parcel, after durTime.
     */
    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // For example, id 42 with item_cn "x" and item_en "y" gives "42-x-y". A null text prints
        // as "null".
        return String.format("%d-%s-%s", item_id, item_cn, item_en);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(item_id);
        dest.writeString(item_cn);
        dest.writeString(item_en);
        dest.writeString(img_url);
        dest.writeString(audio_cn);
        dest.writeString(audio_en);
        dest.writeInt(status);
        dest.writeInt(choose);
        dest.writeFloat(durTime);
        dest.writeInt(flag);
    }
}
