/*
 * Serializable holder for a public, directly assignable list of ExploreEventModel.AwardData
 * entries.
 */
package com.obrivex.fight.englishfight.model;

import java.io.Serializable;
import java.util.List;

public class CurrentAwardModel implements Serializable {


    public List<ExploreEventModel.AwardData> data;
}
