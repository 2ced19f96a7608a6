package com.obrivex.fight.englishfight.data;

/** Posted after a card exchange request is sent. */
public class CardDealSubmittedEvent {
}
