/*
 * Small stand-in for SmartRefreshLayout (com.scwang.smartrefresh:SmartRefreshLayout, not served by
 * Maven Central), written from this project's callers: only the members they use, real names.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Hosts one content child (a list) with a header above it and a footer below it.
 * <ul>
 * <li>Refresh starts by autoRefresh() or by pulling the content down while it is at its top;
 * the refresh listener is called and the header shows until finishRefresh().</li>
 * <li>Load-more starts when the content is scrolled to its end (or pulled up there); the load-more
 * listener is called and the footer shows until finishLoadMore(). After "no more data" it does not
 * start again until a finishRefresh() resets it.</li>
 * <li>A new refresh or load-more only starts from rest: during a refresh, a load, or the short
 * finish time after one, autoRefresh()/autoLoadMore() return false.</li>
 * </ul>
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    protected static DefaultRefreshHeaderCreator sHeaderCreator = new DefaultRefreshHeaderCreator() {
        @NonNull
        @Override
        public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
            return new ClassicsHeader(context);
        }
    };
    protected static DefaultRefreshFooterCreator sFooterCreator = new DefaultRefreshFooterCreator() {
        @NonNull
        @Override
        public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
            return new ClassicsFooter(context);
        }
    };

    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected View mRefreshContent;
    protected RefreshState mState = RefreshState.None;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    /** true once setEnableLoadMore was called, so a load-more listener no longer switches it on */
    protected boolean mManualLoadMore = false;
    protected boolean mFooterNoMoreData = false;

    protected int mHeaderHeight;
    protected int mFooterHeight;
    protected float mHeaderMaxDragRate = 2.5f;
    protected int[] mPrimaryColors;

    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;

    protected final int mTouchSlop;
    protected float mTouchY;
    protected boolean mPullingDown;
    protected boolean mPullingUp;

    protected final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // Scrolled to the end of the content: load more, as the real layout's auto load-more does.
            View target = findScrollTarget(mRefreshContent);
            if (target != null && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = dp2px(100);
        mFooterHeight = dp2px(60);
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mRefreshContent = getChildAt(0);
        }
        setupHeaderAndFooter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshContent == null && getChildCount() > 0) {
            mRefreshContent = getChildAt(0);
        }
        setupHeaderAndFooter();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    protected void setupHeaderAndFooter() {
        if (mRefreshContent != null) {
            LayoutParams lp = (LayoutParams) mRefreshContent.getLayoutParams();
            if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                // Leaves room for the footer below a content that fills the layout.
                lp.height = 0;
                lp.weight = 1;
                mRefreshContent.setLayoutParams(lp);
            }
        }
        if (mRefreshHeader == null) {
            mRefreshHeader = sHeaderCreator.createRefreshHeader(getContext(), this);
            View view = mRefreshHeader.getView();
            view.setVisibility(GONE);
            addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));
        }
        if (mRefreshFooter == null) {
            mRefreshFooter = sFooterCreator.createRefreshFooter(getContext(), this);
            mRefreshFooter.setNoMoreData(mFooterNoMoreData);
            View view = mRefreshFooter.getView();
            view.setVisibility(GONE);
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mFooterHeight));
        }
        if (mPrimaryColors != null) {
            mRefreshHeader.setPrimaryColors(mPrimaryColors);
            mRefreshFooter.setPrimaryColors(mPrimaryColors);
        }
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(@ColorRes int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        mPrimaryColors = colors;
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(colors);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setPrimaryColors(colors);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderMaxDragRate(@FloatRange(from = 1.0, to = 10.0) float rate) {
        mHeaderMaxDragRate = rate;
        return this;
    }

    /**
     * @param heightDp header height in dp; pulling this far starts a refresh
     */
    public SmartRefreshLayout setHeaderHeight(float heightDp) {
        mHeaderHeight = dp2px(heightDp);
        if (mRefreshHeader != null) {
            View view = mRefreshHeader.getView();
            view.getLayoutParams().height = mHeaderHeight;
            view.requestLayout();
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    public RefreshState getState() {
        return mState;
    }

    /**
     * Starts a refresh as if the user had pulled: shows the header and calls the refresh
     * listener. Does nothing unless the layout is at rest.
     */
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        setStateRefreshing();
        return true;
    }

    /**
     * Starts a load-more: shows the footer and calls the load-more listener. Does nothing unless
     * the layout is at rest, load-more is enabled and there is more data.
     */
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || !mEnableLoadMore || mFooterNoMoreData) {
            return false;
        }
        setupHeaderAndFooter();
        notifyStateChanged(RefreshState.Loading);
        mRefreshFooter.getView().setVisibility(VISIBLE);
        post(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Loading && mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    /** Ends the refresh and marks that there may be more data again. */
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true, Boolean.FALSE);
    }

    /** Ends the refresh and marks that there is no more data to load. */
    public SmartRefreshLayout finishRefreshWithNoMoreData() {
        return finishRefresh(true, Boolean.TRUE);
    }

    /** Ends the load-more; load-more can start again. */
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true, false);
    }

    /** Ends the load-more and marks that there is no more data: load-more does not start again. */
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(true, true);
    }

    protected SmartRefreshLayout finishRefresh(boolean success, Boolean noMoreData) {
        if (noMoreData != null) {
            setNoMoreDataInternal(noMoreData);
        }
        if (mState == RefreshState.Refreshing) {
            notifyStateChanged(RefreshState.RefreshFinish);
            int finishTime = mRefreshHeader.onFinish(this, success);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mState == RefreshState.RefreshFinish) {
                        mRefreshHeader.getView().setVisibility(GONE);
                        notifyStateChanged(RefreshState.None);
                    }
                }
            }, finishTime);
        }
        return this;
    }

    protected SmartRefreshLayout finishLoadMore(boolean success, boolean noMoreData) {
        if (noMoreData) {
            setNoMoreDataInternal(true);
        }
        if (mState == RefreshState.Loading) {
            notifyStateChanged(RefreshState.LoadFinish);
            int finishTime = mRefreshFooter.onFinish(this, success);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mState == RefreshState.LoadFinish) {
                        mRefreshFooter.getView().setVisibility(GONE);
                        notifyStateChanged(RefreshState.None);
                    }
                }
            }, finishTime);
        }
        return this;
    }

    protected void setNoMoreDataInternal(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
    }

    protected void setStateRefreshing() {
        setupHeaderAndFooter();
        View header = mRefreshHeader.getView();
        header.getLayoutParams().height = mHeaderHeight;
        header.setVisibility(VISIBLE);
        header.requestLayout();
        notifyStateChanged(RefreshState.Refreshing);
        // Called after the current pass, like the real layout's refresh animation.
        post(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Refreshing && mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    protected void notifyStateChanged(RefreshState state) {
        RefreshState old = mState;
        if (old != state) {
            mState = state;
            if (mRefreshHeader != null) {
                mRefreshHeader.onStateChanged(this, old, state);
            }
            if (mRefreshFooter != null) {
                mRefreshFooter.onStateChanged(this, old, state);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View target = findScrollTarget(mRefreshContent);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = e.getY();
                mPullingDown = false;
                mPullingUp = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = e.getY() - mTouchY;
                if (mState == RefreshState.None || mState == RefreshState.PullDownToRefresh
                        || mState == RefreshState.ReleaseToRefresh) {
                    boolean atTop = target == null || !target.canScrollVertically(-1);
                    if (mEnableRefresh && atTop && dy > mTouchSlop && mRefreshHeader != null) {
                        // The header follows the finger, up to the max drag rate times its height.
                        mPullingDown = true;
                        int height = (int) Math.min(dy - mTouchSlop, mHeaderHeight * mHeaderMaxDragRate);
                        View header = mRefreshHeader.getView();
                        header.getLayoutParams().height = Math.max(1, height);
                        header.setVisibility(VISIBLE);
                        header.requestLayout();
                        notifyStateChanged(height >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    } else if (mPullingDown) {
                        mPullingDown = false;
                        mRefreshHeader.getView().setVisibility(GONE);
                        notifyStateChanged(RefreshState.None);
                    }
                }
                if (mState == RefreshState.None && dy < -mTouchSlop
                        && (target == null || !target.canScrollVertically(1))) {
                    mPullingUp = true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullingDown) {
                    mPullingDown = false;
                    if (mState == RefreshState.ReleaseToRefresh && e.getActionMasked() == MotionEvent.ACTION_UP) {
                        setStateRefreshing();
                    } else {
                        mRefreshHeader.getView().setVisibility(GONE);
                        notifyStateChanged(RefreshState.None);
                    }
                } else if (mPullingUp) {
                    mPullingUp = false;
                    // Pulled up at the end of a list too short to scroll.
                    autoLoadMore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    /** The list inside the content (the content itself, or the first list found in it). */
    protected static View findScrollTarget(View view) {
        if (view == null || view instanceof AbsListView || view instanceof RecyclerView
                || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollTarget(group.getChildAt(i));
                if (found instanceof AbsListView || found instanceof RecyclerView || found instanceof ScrollView) {
                    return found;
                }
            }
        }
        return view;
    }

    protected int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
