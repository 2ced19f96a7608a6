package com.obrivex.fight.englishfight.adapters;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.LatestActivitiesModel;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;

import java.util.List;

/**
 * Holds its own reference to the list given to the superclass. getItemCount reads this field, so
 * it must be non-null and the same list the superclass uses.
 */
public class ActivitiesAdapter extends a_2<LatestActivitiesModel.ActivityData, b_2> {

	protected List<LatestActivitiesModel.ActivityData>       activities;

	public ActivitiesAdapter(List<LatestActivitiesModel.ActivityData> activities ) {
		super(R.layout.activities_list_item, activities);
		this.activities = activities;
	}

	@Override protected void a(b_2 helper, LatestActivitiesModel.ActivityData item) {
		helper.a(R.id.btn_title,item.getActivity_title() + "");
	}

	@Override
	public int getItemCount() {
		return activities.size();
	}

	@Override
	public void a(a_2.a_3 listener) {
		super.a(listener);
	}
}
