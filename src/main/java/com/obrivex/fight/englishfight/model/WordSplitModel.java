/*
 * Holds one public mutable String word, with no accessors or logic, and it stays null until
 * assigned.
 */
package com.obrivex.fight.englishfight.model;

public class WordSplitModel {
    public String word;
}
