/*
 * Callback that receives a clicked item's position and its data object.
 */
package com.obrivex.fight.englishfight.marquee_lib.listener;

public interface ItemClickListener {
    void onItemClick(int position, Object object);
}
