/*
 * Wraps an ImgLibModel with the position given at construction and a selected flag, which starts
 * false and is the only value that can change afterwards.
 */
package com.obrivex.fight.englishfight.data;

import com.obrivex.fight.englishfight.model.ImgLibModel;

public class ImgLibItem {

    private int position;
    private ImgLibModel model;
    private boolean selected;

    public ImgLibItem(final int position, final ImgLibModel model) {
        this.position = position;
        this.model = model;
    }

    public ImgLibModel getModel() {
        return model;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }
}
