package com.obrivex.fight.englishfight.data;

/** Posted once an explore is dispatched from a land or mine detail screen. */
public class ExploreResultEvent {
}
