/*
 * A BaseModel subclass that adds only an empty nested Dat class, with no fields or accessors.
 */
package com.obrivex.fight.englishfight.model;

public class TkSkinOrPlaneModel extends BaseModel {

    public static class Dat {
    }
}
