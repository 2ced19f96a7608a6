package com.obrivex.fight.englishfight;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Makes Glide's annotation processor generate the app's request API as ImageLoader
 * (ImageLoader.with(...), GlideRequests, GlideRequest).
 */
@GlideModule(glideName = "ImageLoader")
public final class ImageGlideModule extends AppGlideModule {
}
