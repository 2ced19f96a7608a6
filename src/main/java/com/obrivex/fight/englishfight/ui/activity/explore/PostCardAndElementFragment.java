/*
 * Shows a list of ExploreAwardItem in a two-column grid and opens KeepSakeDetailsActivity for a
 * tapped item. The items, a position and a type come from the bundle given to newInstance under
 * "data", "position" and "type". The root view is inflated once and kept in rootView3, so the
 * recycler's layout, adapter and decoration are built only on the first onActivityCreated; later
 * view creations only rebind the field. Type 1 opens the tapped item alone, and any other type
 * opens the item's own mList.
 */
package com.obrivex.fight.englishfight.ui.activity.explore;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.DividerItemDecoration;
import com.obrivex.fight.englishfight.adapters.LandListAdapter2;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.base.BaseFragment;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.model.ExploreAwardItem;
import com.obrivex.fight.englishfight.ui.activity.KeepSakeDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class PostCardAndElementFragment extends BaseFragment {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private LandListAdapter2 adapter;
    private View rootView3;
    Unbinder binder;
    private ArrayList<ExploreAwardItem> dataList;
    private int position;
    private int type;

    /**
     * setupRecycler reads the bundle's "data", "position" and "type" keys; a missing int key reads
     * as 0, which sends taps to the non-type-1 branch.
     */
    public static PostCardAndElementFragment newInstance(Bundle bundle) {
        PostCardAndElementFragment fragment = new PostCardAndElementFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Because the inflated view is reused, a recreated view keeps the earlier adapter and
        // grid. ButterKnife must still bind each time, because onDestroyView unbinds and nulls
        // recycleView.
        if (rootView3 == null) {
            rootView3 = inflater.inflate(R.layout.fragment_postcard_element, container, false);
        }
        binder = ButterKnife.bind(this, rootView3);
        return rootView3;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The reused root view keeps its grid and decoration, so they are set up once.
        if (adapter == null) setupRecycler();
    }

    private void setupRecycler() {
        // Only the first call reads the bundle; dataList then stays as the list handed to the
        // adapter.
        if (dataList == null) {
            dataList = (ArrayList<ExploreAwardItem>) getArguments().get("data");
            position = getArguments().getInt("position");
            type = getArguments().getInt("type");
        }

        recycleView.setVisibility(View.VISIBLE);
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setHasFixedSize(true);
        adapter = new LandListAdapter2((BaseActivity) getActivity());
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps are dropped, so one item does not open the details screen
                // twice.
                if (CommonUtil.isFastClick()) {
                    return;
                }
                ExploreAwardItem item = PostCardAndElementFragment.this.adapter.getItem(position);
                ArrayList<ExploreAwardItem> list = new ArrayList<ExploreAwardItem>();
                // Type 1 wraps the item alone in a new list under a fixed title; otherwise the
                // item's nested mList is passed, with the item's name as the title.
                if (type == 1) {// 元素结晶
                    list.add(item);
                    startActivity(KeepSakeDetailsActivity.createIntent(PostCardAndElementFragment.this.getActivity(), list, "元素结晶"));
                } else {// 明信片
                    ArrayList<ExploreAwardItem> mList = item.mList;
                    startActivity(KeepSakeDetailsActivity.createIntent(PostCardAndElementFragment.this.getActivity(), mList, item.name));
                }
            }
        });
        recycleView.addItemDecoration(new DividerItemDecoration(BaseApplication.getInstance()));
        adapter.setNewData(dataList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls recycleView, while adapter and rootView3 are kept for the next
        // createView.
        binder.unbind();
    }
}
