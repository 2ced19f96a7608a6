/*
 * Carries the inputs and result of one picture load: a Context, a source given as a URL or a
 * drawable resource id, the target ImageView, a loop count and the loaded Drawable. It only stores
 * these values and does no loading itself.
 */
package com.obrivex.fight.englishfight.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** State of one picture load in presenter.ImageLoader. */
public class PicModel {
    /**
     * Holds strong references to the Context and the ImageView, so an instance should not outlive
     * the screen it was built for.
     */
    private Context ctx;
    private String url;
    private int drawableId;
    private ImageView imageView;
    private int loopCount;
    private Drawable drawable;

    public Context getCtx() {
        return ctx;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
