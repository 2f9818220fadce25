/*
 * Shows exactly one ActivityGson as the adapter's whole content.
 */
package com.elbeVia.utils.adapters;

import android.content.Context;
import android.os.Bundle;

import com.elbeVia.gsonModels.activitiesModule.ActivityGson;

import java.util.Collections;

public class SingleActivityAdapter extends ActivitiesAdapter {

    public SingleActivityAdapter(Context context, Bundle bundle) {
        super(context, bundle);
    }

    public SingleActivityAdapter(Context context, ActivityGson activityGson) {
        super(SingleActivityAdapter.class.getName(), context, 1, 1, null);
        // The single activity becomes the only element of the list from getList().
        getList().set(Collections.singletonList(activityGson));
    }

    @Override
    public void loadNewData(int offset) {
        // nothing to load beyond the single item
    }

    @Override
    public boolean hasMoreItems() {
        // Together with the empty loadNewData, this stops any paging beyond that one item.
        return false;
    }
}
