/*
 * Models one rotating tile of a puzzle: it starts at a random quarter-turn angle, and each
 * setDegree() call turns it a further 90 degrees while remembering the previous angle in
 * startDegree. The tile counts as solved when its angle is a whole turn.
 */
package com.obrivex.fight.englishfight.model;

import android.view.animation.RotateAnimation;

import java.util.Random;

public class MiniGameModel {

    private static final int[] degrees = {0, 90, 180, 270};

    public static final int DEGREE = 0;
    private boolean initFirst;
    private int startDegree;
    private int degree;
    private int id;
    private int resId;
    private String localPath;
    private RotateAnimation mRotateAnimation;

    public boolean isInitFirst() {
        return initFirst;
    }

    public void setInitFirst(boolean initFirst) {
        this.initFirst = initFirst;
        if (initFirst) {
            degree = 0;
            startDegree = 0;
        }
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    /**
     * Angles cycle 90, 180, 270, 360 rather than back to 0. Example: from 270, startDegree becomes
     * 270 and temp is 0, so degree becomes 360; the next call sees 360 and sets startDegree 0,
     * degree 90.
     */
    public void setDegree() {
        setInitFirst(false);
        //初始丅 >   0 90 180 270 360
        if (degree == 360) {
            startDegree = 0;
            degree = 90;
        } else {
            startDegree = degree;
            int temp = (degree + 90) % 360;
            degree = temp == 0 ? 360 : temp;
        }
    }

    public MiniGameModel(int id, int resId) {
        this.id = id;
        this.resId = resId;
        Random rand = new Random();

        startDegree = 0;

        degree = degrees[rand.nextInt(4)];
    }

    public MiniGameModel(int id, String localPath) {
        this.id = id;
        this.resId = 0;
        this.localPath = localPath;
        Random rand = new Random();

        startDegree = 0;
        // These four ids always start at angle 0, so isSuccess is already true for them until they
        // are turned.
        if (id == 0 || id == 3 || id == 12 || id == 15) {
            degree = 0;
        } else {
            degree = degrees[rand.nextInt(4)];
        }
    }

    /**
     * Both 0 and 360 count as solved, because each leaves no remainder.
     */
    public boolean isSuccess() {
        return degree % 360 == 0;
    }

}
