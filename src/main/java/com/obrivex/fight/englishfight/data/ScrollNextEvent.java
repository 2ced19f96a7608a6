package com.obrivex.fight.englishfight.data;

/** Asks the award pager to show the next page. */
public class ScrollNextEvent {
}
