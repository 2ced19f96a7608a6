/*
 * Shows one category of keepsakes as a three-column grid and opens a detail screen for a tapped
 * item. The category arrives through newInstance as a serialized MementoModel.Dat stored in the
 * fragment arguments under "dat". loadContent reads it in onActivityCreated, builds the title from
 * its counts and fills the adapter with its items.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.MementoAdapter;
import com.obrivex.fight.englishfight.adapters.DividerItemDecoration;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.base.BaseFragment;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.model.ExploreAwardItem;
import com.obrivex.fight.englishfight.model.MementoModel;
import com.obrivex.fight.englishfight.ui.activity.KeepSakeDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class KeepSakeListFragment extends BaseFragment{
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;


    /**
     * The bundle must carry the "dat" entry, because loadContent reads it with no fallback.
     */
    public static KeepSakeListFragment newInstance(Bundle bundle) {
        KeepSakeListFragment fragment = new KeepSakeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    Unbinder binder;
    private MementoAdapter adapter;
    private MementoModel.Dat datum;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_keep_sake_list, container, false);
        binder = ButterKnife.bind(this,v);
        return v;
    }

    /**
     * The grid is filled here, after createView has bound recycleView and the title views.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadContent();
    }

    private void loadContent() {
        datum = (MementoModel.Dat) getArguments().getSerializable("dat");
        // The total is a string parsed as an int, and the counts are shown only when it is above
        // zero. For example, type "Cards", num "2" and total "5" give "Cards(2/5)", while a total
        // of "0" gives just "Cards". A total that is not numeric makes parseInt throw.
        if (Integer.parseInt(datum.getMemento_total()) > 0){
            tvTitle.setText(datum.getMemento_type() + "(" + datum.getMemento_num() + "/" + datum.getMemento_total() + ")");
        }else {
            tvTitle.setText(datum.getMemento_type());
        }

        // Uses three columns per row; the application context, not the activity, is passed to the
        // layout manager and to the divider.
        recycleView.setLayoutManager(new GridLayoutManager(BaseApplication.getInstance(), 3));
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setHasFixedSize(true);
        // The hosting activity is cast to BaseActivity for the adapter, so this fragment only
        // works inside such an activity.
        adapter = new MementoAdapter((BaseActivity) getActivity());
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter parent, View view, int position) {
                if (CommonUtil.isDoubleClick()) {
                    return;
                }
                // Each tap builds a one-element list that describes the clicked memento, using its
                // image URL for both the icon and the image.
                MementoModel.Memento memento = (MementoModel.Memento) adapter.getItem(position);
                ArrayList<ExploreAwardItem> content=new ArrayList<>();

                ExploreAwardItem bean=new ExploreAwardItem();
                bean.icon = memento.getImg_url();
                bean.img = memento.getImg_url();
                // Every entry built here gets type 1.
                bean.type = 1;
                bean.audio = memento.getAudio_url();
                bean.name = memento.getMemento_name();
                bean.note = memento.getMemento_note();
                content.add(bean);
                // The detail screen receives the single-item list and a fixed title string.
                startActivity(KeepSakeDetailsActivity.createIntent(getActivity(), content, "纪念品"));
            }
        });
        recycleView.addItemDecoration(new DividerItemDecoration(BaseApplication.getInstance()));
        // Items are supplied last, after the adapter, the click listener and the divider are in
        // place.
        adapter.setNewData(datum.getMemento_data());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in createView once the view is gone.
        binder.unbind();
    }


}
