package com.obrivex.fight.englishfight.data;

/** Posted when the explore award pages are loaded; the finished-explore list drops the opened box. */
public class AwardLoadedEvent {
}
