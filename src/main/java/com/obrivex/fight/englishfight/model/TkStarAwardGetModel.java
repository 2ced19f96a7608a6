/*
 * A BaseModel subclass that declares no members of its own.
 */
package com.obrivex.fight.englishfight.model;

public class TkStarAwardGetModel extends BaseModel {
}
