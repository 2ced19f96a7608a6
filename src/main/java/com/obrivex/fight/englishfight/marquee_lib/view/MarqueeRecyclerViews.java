/*
 * Wraps an AutoPollRecyclerView, inflated from view_marquee_recyclerview, in a frame layout that
 * shows a list of HTML strings as a looping horizontal marquee. The first setData builds the
 * adapter, attaches it with a looping LooperLayoutManager, and routes clicks to the caller's
 * listener. Later calls hand the new list to the existing adapter. startScrolling and
 * stopScrolling pass through to the recycler view's poll loop, which has nothing to move until
 * setData has attached the adapter and layout manager.
 */
package com.obrivex.fight.englishfight.marquee_lib.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.marquee_lib.adapter.MarqueeAdapter;
import com.obrivex.fight.englishfight.marquee_lib.listener.ItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * RecyclerView-horizontal 封装
 * 自动滚动
 */
public class MarqueeRecyclerViews extends FrameLayout {
    /**
     * Stays null until the first setData, and getDataCount and setData branch on that.
     */
    private MarqueeAdapter adapter;
    private AutoPollRecyclerView recyclerView;
    private LooperLayoutManager layoutManager;
    private View rootView;

    /**
     * get data size
     */
    public int getDataCount() {
        // Returns 0 before any data has been set.
        if (adapter != null) {
            return adapter.getItemCount();
        }
        return 0;
    }

    public MarqueeRecyclerViews(@NonNull Context context) {
        this(context, null);
    }

    public MarqueeRecyclerViews(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the views are built once whichever constructor is used.
     */
    public MarqueeRecyclerViews(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Created here but attached to the recycler view only in the first setData.
        layoutManager = new LooperLayoutManager();
        // With attachToRoot true, the layout is added to this frame and inflate returns this view,
        // so findViewById searches the inflated children.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_marquee_recyclerview, this, true);
        recyclerView = rootView.findViewById(R.id.apRv_View);

    }


    /**
     * listener may be null. It is captured only on the first call, so a listener passed in a later
     * call is not used.
     */
    public void setData(ArrayList<String> data, ItemClickListener listener) {
        if (adapter == null) {
            adapter = new MarqueeAdapter(data);
            layoutManager.setLooping(true);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (listener != null) {
                        // position indexes the adapter's current list, so after new data is set,
                        // the object passed is taken from that list.
                        listener.onItemClick(position, adapter.getData().get(position));
                    }
                }
            });
        } else {
            adapter.setNewData(data);
            // The data is replaced, not appended, so the range covers the whole list.
            adapter.notifyItemRangeChanged(adapter.getData().size() - data.size(), adapter.getData().size());

        }


    }

    /**
     * Starts or restarts the poll loop; a loop already running is cancelled first.
     */
    public void startScrolling() {
        if (recyclerView != null) {
            recyclerView.startPolling();
        }
    }

    public void stopScrolling() {
        if (recyclerView != null) {

            recyclerView.stopPolling();
        }
    }
    /**
     * Reflects the polling flag, which a touch down clears even when scrolling was started here.
     */
    public boolean isScrolling(){
        return recyclerView.isPolling();
    }

}
