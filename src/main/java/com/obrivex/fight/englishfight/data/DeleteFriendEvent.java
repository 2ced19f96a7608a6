package com.obrivex.fight.englishfight.data;

/** A friend was deleted; the call-up player list drops the selected row. */
public class DeleteFriendEvent {
}
