/*
 * Binds a list of activity entries to a BaseQuickAdapter list, filling each row's title view with
 * the entry's activity title.
 */
package com.obrivex.fight.englishfight.adapters;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.LatestActivitiesModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActivitiesAdapter extends BaseQuickAdapter<LatestActivitiesModel.ActivityData, BaseViewHolder> {

	protected List<LatestActivitiesModel.ActivityData>       activities;

	public ActivitiesAdapter(List<LatestActivitiesModel.ActivityData> activities ) {
		super(R.layout.activities_list_item, activities);
		this.activities = activities;
	}

	/**
	 * Concatenating with an empty string turns a null title into the visible text "null" instead
	 * of throwing.
	 */
	@Override protected void convert(BaseViewHolder helper, LatestActivitiesModel.ActivityData item) {
		helper.setText(R.id.btn_title,item.getActivity_title() + "");
	}

	/**
	 * Counts the list held in this field, the same reference handed to the base constructor, so a
	 * null list throws here.
	 */
	@Override
	public int getItemCount() {
		return activities.size();
	}

	@Override
	public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
		super.setOnItemChildClickListener(listener);
	}
}
