/*
 * Links an ImgLibSuperVipAdapter.VH to its inflated view: construction looks up four views by id
 * into the holder's fields, and unbind nulls those fields and releases the holder reference.
 */
package com.obrivex.fight.englishfight.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.view.CircleImageView;

public class ImgLibSuperVipAdapter$VH_ViewBinding implements Unbinder {
    private ImgLibSuperVipAdapter.VH target;

    @UiThread
    public ImgLibSuperVipAdapter$VH_ViewBinding(ImgLibSuperVipAdapter.VH target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name when the id is absent or the view found is
        // not of the requested class.
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImgLibSuperVipAdapter.VH target = this.target;
        // A binding can be cleared once; a second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImg = null;
        target.tvName = null;
        target.llContent = null;
        target.llAll = null;
    }
}
