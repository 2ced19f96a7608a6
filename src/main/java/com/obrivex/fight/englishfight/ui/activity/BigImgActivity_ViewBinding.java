/*
 * Binds the three views of BigImgActivity by id into its package-private fields, failing in
 * Utils.findRequiredViewAsType when a view is absent or has another type. unbind clears those
 * fields again.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.view.MyRecycleView;

public class BigImgActivity_ViewBinding implements Unbinder {
    private BigImgActivity target;

    @UiThread
    public BigImgActivity_ViewBinding(BigImgActivity target, View source) {
        this.target = target;

        target.ivNormal = Utils.findRequiredViewAsType(source, R.id.iv_normal, "field 'ivNormal'", MyRecycleView.class);
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", MyRecycleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BigImgActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNormal = null;
        target.ivTitle = null;
        target.ivQrCode = null;
    }
}
