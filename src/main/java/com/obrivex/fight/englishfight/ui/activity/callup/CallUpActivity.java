/*
 * Shows a paged call-up screen with three pages for a new user and two otherwise. onCreate binds
 * the views, hands the launch intent to AppHooks, sets up a hidden indicator and requests the
 * call-up list. The result comes back through WeakModelCallback to onModelLoaded, which stores the
 * model, updates isNew, builds the pager and reveals the indicator. Intents delivered later to a
 * running instance go to AppHooks.handleReply.
 */
package com.obrivex.fight.englishfight.ui.activity.callup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.CallUpAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.hooks.AppHooks;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.CallUpModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;

import java.lang.ref.WeakReference;

public class CallUpActivity extends BaseActivity {

    @BindView(R.id.vp_call_up)
    ViewPager vpCallUp;
    @BindView(R.id.call_up_page_indicator_view)
    PageIndicatorView callUpPageIndicatorView;

    /**
     * Defaults to true, so the indicator assumes three pages until the model says otherwise. Only
     * an is_new value of exactly 1 keeps it true.
     */
    private boolean isNew = true;
    /**
     * Holds the activity only weakly, so a request that outlives the screen does not keep it in
     * memory. Results that arrive after the activity has been collected are dropped.
     */
    private WeakModelCallback callback = new WeakModelCallback(new WeakReference<CallUpActivity>(this));
    private CallUpModel model;

    /**
     * Lazily creates an empty model with a non-null dat, so callers never get null before data
     * arrives. onModelLoaded later replaces it with the server's model.
     */
    public CallUpModel getModel() {
        if (model == null) {
            model = new CallUpModel();
            model.dat = new CallUpModel.Dat();
        }
        return model;
    }

    public void setModel(CallUpModel model) {
        this.model = model;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CallUpActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_up);
        ButterKnife.bind(this);
        AppHooks.getInstance().handleIntent(getIntent());

        setupIndicator();

    }

    private void setupIndicator() {
        // Stays invisible until setupViewPager runs, so no dots appear before any pages exist.
        callUpPageIndicatorView.setVisibility(View.INVISIBLE);
        if (isNew) {
            callUpPageIndicatorView.setCount(3);
        } else {
            callUpPageIndicatorView.setCount(2);
        }
        callUpPageIndicatorView.setSelection(0);
        callUpPageIndicatorView.setPadding(6);//indicator之间的距离
        callUpPageIndicatorView.setRadius(4);//indicator半径
        callUpPageIndicatorView.setAnimationType(AnimationType.DROP);
        // the pager is built once the call-up data arrives
        statHelper.requestCallUpList(callback);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppHooks.getInstance().handleReply(intent);
    }


    private void setupViewPager() {
        vpCallUp.setAdapter(new CallUpAdapter(getSupportFragmentManager(), isNew));
        vpCallUp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                callUpPageIndicatorView.setSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Sets the count again because isNew may have changed since setupIndicator ran.
        if (isNew) {
            callUpPageIndicatorView.setCount(3);
        } else {
            callUpPageIndicatorView.setCount(2);
        }
        // The offscreen limit equals the page count, so every page is kept alive once it has been
        // created.
        if (isNew)
            vpCallUp.setOffscreenPageLimit(3);
        else
            vpCallUp.setOffscreenPageLimit(2);

        callUpPageIndicatorView.setVisibility(View.VISIBLE);
    }

    /**
     * Anything that is not a CallUpModel is ignored. If dat is null, isNew keeps its previous
     * value. Example: is_new 0 gives two dots and an offscreen limit of 2.
     */
    public void onModelLoaded(BaseModel baseModel) {
        if (baseModel instanceof CallUpModel) {
            model = (CallUpModel) baseModel;

            if (model.dat != null)
                isNew = model.dat.getIs_new() == 1;

            setupViewPager();
        }
    }

    public static class WeakModelCallback implements ResultListener<BaseModel> {

        private WeakReference<CallUpActivity> activityRef;

        public WeakReference<CallUpActivity> getActivityRef() {
            return activityRef;
        }

        public WeakModelCallback(WeakReference<CallUpActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onData(BaseModel baseModel) {
            // A null result returns early and does not touch the activity.
            if (baseModel == null)
                return;

            CallUpActivity activity = getActivityRef().get();
            if (activity != null) {
                // Exceptions thrown while building the pager are printed and swallowed, so they do
                // not propagate to whoever calls onData.
                try {
                    activity.onModelLoaded(baseModel);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }

        /**
         * Error codes and messages are ignored. On failure the pager is never built and the
         * indicator stays hidden.
         */
        @Override
        public void onResult(int code, String msg) {

        }
    }

}
