package com.obrivex.fight.englishfight.data;

/** Posted after a friend is deleted. */
public class FriendListRefreshEvent {
}
