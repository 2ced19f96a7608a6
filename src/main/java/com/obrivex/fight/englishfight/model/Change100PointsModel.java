/*
 * Models one selectable image tile. The constructor chooses an image pair from the id and looks up
 * mipmap resources named points_default_N and points_choose_N at runtime. animationSnake plays
 * feedback for the current status: status 2 shakes the tile and resets it, while status 3 zooms it
 * out, swaps in a random image pair and zooms it back in. The status, choose and timeStamp fields
 * are shared between the setters and these animation callbacks, which overwrite them when each
 * animation ends.
 */
package com.obrivex.fight.englishfight.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.ui.view.AnimationPlayer;
import android.animation.Animator;
import com.daimajia.androidanimations.library.Techniques;

import java.util.Random;

public class Change100PointsModel {
    private int id;
    private int resId;
    private int chooseResId;
    private boolean choose;
    private int status; //0 初始状态 1选择状态 2错的时状态 3对时状态
    /**
     * Only the setter and the animation resets touch this field; nothing in this class reads it
     * for logic.
     */
    private long timeStamp;
    /**
     * Bounds the random image index: nextInt(12) yields 0 to 11. A name with no matching mipmap
     * makes getIdentifier return 0, which becomes the resource id.
     */
    private static final int ZEED = 12;

    public Change100PointsModel(int id) {
        this.id = id;
        // The field keeps the passed id while only the local parameter is replaced. Ids 0 to 7
        // show their own image, and any id of 8 or more draws a random image from 0 to 11; for
        // example, id=9 may show points_default_4 while getId still returns 9. A negative id is
        // used unchanged in the name.
        if (id >= 8) {
            id = new Random().nextInt(ZEED);
        }
        Context context = BaseApplication.getInstance();
        resId = getResource(context, "points_default_" + id);
        chooseResId = getResource(context, "points_choose_" + id);
    }

    /**
     * Looks up a resource by name in the mipmap type of this app's package and returns 0 when no
     * resource has that name.
     */
    public int getResource(Context context, String imageName) {

        return context.getResources().getIdentifier(imageName, "mipmap",
                context.getPackageName());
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

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getChooseResId() {
        return chooseResId;
    }

    public void setChooseResId(int chooseResId) {
        this.chooseResId = chooseResId;
    }


    /**
     * Only statuses 2 and 3 start an animation; 0 and 1 do nothing. The resets happen only in the
     * end callbacks, so code reading the fields during the 150 ms animation still sees the old
     * values.
     */
    public void animationSnake(final ImageView imageView, final ImageView kuangView) {
        if (status == 2) {
            AnimationPlayer.with(Techniques.Shake)
                    .duration(150)
                    .callback(new AnimationPlayer.AnimationCallback() {
                        @Override
                        public void call(Animator animator) {
                            // Shake ends with the tile back in its initial state and its highlight
                            // view hidden, but with the same image.
                            status = 0;
                            choose = false;
                            timeStamp = 0;
                            kuangView.setVisibility(View.GONE);
                        }
                    }).into(imageView);
        } else if (status == 3) {
            AnimationPlayer.with(Techniques.ZoomOut)
                    .duration(150)
                    .callback(new AnimationPlayer.AnimationCallback() {
                        @Override
                        public void call(Animator animator) {
                            // Status stays 1 during the gap between ZoomOut ending and ZoomIn
                            // ending, and becomes 0 only in the inner callback.
                            status = 1;
                            choose = false;
                            timeStamp = 0;
                            Random random = new Random();

                            // A fresh random index can repeat the current image, because nothing
                            // excludes it.
                            int id = random.nextInt(ZEED);
                            Context context = BaseApplication.getInstance();
                            resId = getResource(context, "points_default_" + id);
                            chooseResId = getResource(context, "points_choose_" + id);
                            // The image is swapped while the view is zoomed out, so the change is
                            // not seen until ZoomIn runs on the same ImageView.
                            imageView.setImageResource(resId);
                            kuangView.setVisibility(View.GONE);
                            AnimationPlayer.with(Techniques.ZoomIn)
                                    .duration(150)
                                    .callback(new AnimationPlayer.AnimationCallback() {
                                        @Override
                                        public void call(Animator animator) {
                                            status = 0;
                                            choose = false;
                                            timeStamp = 0;
                                        }
                                    })
                                    .into(imageView);

                        }
                    }).into(imageView);

        }
    }
}
