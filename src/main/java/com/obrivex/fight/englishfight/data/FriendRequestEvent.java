package com.obrivex.fight.englishfight.data;

/** Posted after a friend request is sent. */
public class FriendRequestEvent {
}
