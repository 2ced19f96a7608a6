/*
 * Declares no members of its own beyond what BaseModel supplies.
 */
package com.obrivex.fight.englishfight.model;

public class StarDrawModel extends BaseModel {
}
