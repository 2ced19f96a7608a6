/*
 * Serializable holder for a public, directly assignable list of ExploreEquipModel.Dat entries.
 */
package com.obrivex.fight.englishfight.model;

import java.io.Serializable;
import java.util.List;

public class ExploreCityListModel implements Serializable {
    public List<ExploreEquipModel.Dat> mDatList;
}
