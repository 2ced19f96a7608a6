/*
 * Holds the latest activities reply in a BaseModel envelope. dat wraps a list of ActivityData,
 * each with a title and a URL, so reading a title goes through getDat, then getActivity_data, then
 * the item's getActivity_title.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

/** Activity list: dat{activity_data:[{activity_title, activity_url}]}. */
public class LatestActivitiesModel extends BaseModel {
    /**
     * Null until set, so callers must check it before calling getActivity_data.
     */
    private Dat dat;

    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }

    /** Reply payload. */
    public static class Dat {
        /**
         * May be null as well as empty.
         */
        private List<ActivityData> activity_data;

        public List<ActivityData> getActivity_data() {
            return activity_data;
        }

        public void setActivity_data(List<ActivityData> activity_data) {
            this.activity_data = activity_data;
        }
    }

    /** One activity. */
    public static class ActivityData {
        private String activity_title;
        private String activity_url;

        public String getActivity_title() {
            return activity_title;
        }

        public void setActivity_title(String activity_title) {
            this.activity_title = activity_title;
        }

        public String getActivity_url() {
            return activity_url;
        }

        public void setActivity_url(String activity_url) {
            this.activity_url = activity_url;
        }
    }
}
