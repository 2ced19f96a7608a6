/*
 * Response whose payload is a list of ExploreEventModel.AwardData, stored and returned as is and
 * null until set.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

public class ExploreAwardCurrentModel extends BaseModel {

    private List<ExploreEventModel.AwardData> dat;

    public List<ExploreEventModel.AwardData> getDat() {
        return dat;
    }

    public void setDat(List<ExploreEventModel.AwardData> dat) {
        this.dat = dat;
    }

}
