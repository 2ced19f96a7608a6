package com.obrivex.fight.englishfight.data;

/** Asks the profile screen to reload the player stats. */
public class RefreshUserInfoEvent {
}
