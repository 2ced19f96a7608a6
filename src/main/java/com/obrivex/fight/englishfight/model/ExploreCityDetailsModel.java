/*
 * Response whose payload is a list of ExploreEquipModel.Dat, stored and returned as is and null
 * until set.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

public class ExploreCityDetailsModel extends BaseModel {
    public List<ExploreEquipModel.Dat> getDat() {
        return dat;
    }

    public void setDat(List<ExploreEquipModel.Dat> dat) {
        this.dat = dat;
    }

    private List<ExploreEquipModel.Dat> dat;

}
