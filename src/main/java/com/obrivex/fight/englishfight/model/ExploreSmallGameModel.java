/*
 * Holds a flat set of public fields: resource ids for images and background, plus an x/y point,
 * ids, event data, a flow list, tips and status. Callers set these fields directly, without
 * accessors.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

public class ExploreSmallGameModel {
    //res
    public int resId;
    public int eventResId;
    public int bgResType;
    public int bgColor;
    public int showRes;
    public int upImg;
    public int downImg;
    public int leftImg;
    public int rightImg;
    //data
    public int x;
    public int y;
    public int id;
    public int cell_id;
    public int birth;
    public int mechId;
    public int eventShow;
    public int eventId;
    public int eventType;
    public List<ClueDetailsModel.Flow> flow_data;
    public int lose;
    public String cellTips;
    public int status;
    public int position;


    /**
     * Sets both coordinates in one call and leaves every other field as it is.
     */
    public void setPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
