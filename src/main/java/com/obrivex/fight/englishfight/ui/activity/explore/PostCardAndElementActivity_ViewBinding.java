/*
 * Connects a PostCardAndElementActivity to its layout. The constructor looks up the page
 * indicator, view pager and land-name text by id and stores them in the activity's fields. It also
 * routes debounced clicks on the close image to onViewClicked. unbind reverses all of this and may
 * run only once.
 */
package com.obrivex.fight.englishfight.ui.activity.explore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.rd.PageIndicatorView;

public class PostCardAndElementActivity_ViewBinding implements Unbinder {

    private PostCardAndElementActivity target;

    /**
     * Kept so that unbind can detach the click listener from the close image.
     */
    private View view;


    @UiThread
    public PostCardAndElementActivity_ViewBinding(PostCardAndElementActivity target, View source) {
        this.target = target;

        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", PageIndicatorView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tvLandName = Utils.findRequiredViewAsType(source, R.id.tv_land_name, "field 'tvLandName'", TextView.class);


        view = Utils.findRequiredView(source, R.id.iv_award_close, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        PostCardAndElementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail the null check above with
        // IllegalStateException.
        this.target = null;


        target.indicatorView = null;

        target.viewPager = null;

        target.tvLandName = null;


        view.setOnClickListener(null);
        view = null;
    }
}
