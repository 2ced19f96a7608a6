/*
 * Empty class with no state; any meaning comes from its type alone.
 */
package com.obrivex.fight.englishfight.data;

public class GemCountChangedEvent {
}
