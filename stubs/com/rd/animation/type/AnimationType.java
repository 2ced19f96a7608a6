/*
 * Small stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview, not served by Maven
 * Central), written from this project's callers: only the members they use, real names.
 */
package com.rd.animation.type;

/** How the selected dot moves to a new position. */
public enum AnimationType {NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP, SCALE_DOWN}
