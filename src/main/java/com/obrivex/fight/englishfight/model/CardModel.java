/*
 * Serializable bag of public card fields (ids, name, count, scaleTime, type and typeName,
 * chooseStatus, rectId, frameId) with no behaviour of its own.
 */
package com.obrivex.fight.englishfight.model;

import java.io.Serializable;

public class CardModel implements Serializable {

    public int cardId;
    public String name;

    public int cardNum;
    public int scaleTime;

    public int type;

    public String typeName;

    public int chooseStatus;

    public int rectId;
    public int frameId;

}
