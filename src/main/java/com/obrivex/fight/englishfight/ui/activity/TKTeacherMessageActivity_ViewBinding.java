/*
 * Wires the view fields of TKTeacherMessageActivity to the views in its layout and routes taps on
 * the input button to its OnClick method; unbind undoes both.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class TKTeacherMessageActivity_ViewBinding implements Unbinder {
    private TKTeacherMessageActivity target;

    /**
     * Kept so that unbind can remove the click listener after btnEdit has been cleared.
     */
    private View inputEditView;

    @UiThread
    public TKTeacherMessageActivity_ViewBinding(final TKTeacherMessageActivity target, View source) {
        this.target = target;

        View view;
        target.lvMessage = Utils.findRequiredViewAsType(source, R.id.lst_message, "field 'lvMessage'", ListView.class);
        target.llAreaNull = Utils.findRequiredViewAsType(source, R.id.area_null, "field 'llAreaNull'", LinearLayout.class);
        // Looked up as a plain View first because the same view is both cast into btnEdit and
        // given the click listener.
        view = Utils.findRequiredView(source, R.id.btn_input_edit, "field 'btnEdit' and method 'OnClick'");
        target.btnEdit = Utils.castView(view, R.id.btn_input_edit, "field 'btnEdit'", ImageButton.class);
        inputEditView = view;
        // The debouncing listener drops clicks that arrive too close together before OnClick is
        // called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TKTeacherMessageActivity target = this.target;
        // A second unbind is an error, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvMessage = null;
        target.llAreaNull = null;
        target.btnEdit = null;

        inputEditView.setOnClickListener(null);
        inputEditView = null;
    }
}
