/*
 * Wraps a list of map progress entries; each MapItem carries a map id, process and finish counts
 * and a status, and can be passed through an Android Parcel as a Parcelable, while the wrapper
 * itself is not Parcelable.
 */
package com.obrivex.fight.englishfight.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MapListModel {
    /**
     * Null until setMapItemList is called.
     */
    private List<MapItem> mapItemList;

    public List<MapItem> getMapItemList() {
        return mapItemList;
    }

    public void setMapItemList(List<MapItem> mapItemList) {
        this.mapItemList = mapItemList;
    }

    public static class MapItem implements Parcelable {
        public int map_id;
        public int process_num;
        public int finish_num;
        public int status;

        public MapItem() {
        }

        public MapItem(int map_id, int process_num, int finish_num, int status) {
            this.map_id = map_id;
            this.process_num = process_num;
            this.finish_num = finish_num;
            this.status = status;
        }

        /**
         * Reads the four ints in the exact order writeToParcel writes them; reordering only one
         * side silently swaps values, e.g. status would land in finish_num.
         */
        protected MapItem(Parcel in) {
            map_id = in.readInt();
            process_num = in.readInt();
            finish_num = in.readInt();
            status = in.readInt();
        }

        public static final Creator<MapItem> CREATOR = new Creator<MapItem>() {
            @Override
            public MapItem createFromParcel(Parcel in) {
                return new MapItem(in);
            }

            @Override
            public MapItem[] newArray(int size) {
                return new MapItem[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 declares no special contents such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(map_id);
            dest.writeInt(process_num);
            dest.writeInt(finish_num);
            dest.writeInt(status);
        }
    }
}
