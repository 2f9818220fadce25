/*
 * Feeds a paged list of activity entries into user rows, each showing the partner's picture, name,
 * activity type and text, time, match value and favourite mark. Further pages come from
 * ActivitiesLoaderTask, which loadNewData starts once the last row is shown. The params string
 * goes to every load and is also returned as the cache hint. The new and favourite states live as
 * flags on the ActivityGson items themselves, so the mark methods change the item and the next
 * bind shows the change.
 */
package com.elbeVia.utils.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elbeVia.R;
import com.elbeVia.gsonModels.activitiesModule.ActivityGson;
import com.elbeVia.gsonModels.activitiesModule.UserActivityGson;
import com.elbeVia.gsonModels.responses.ActivitiesMainResponseGson;
import com.elbeVia.utils.tasks.ActivitiesLoaderTask;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivitiesAdapter extends UsersAdapter<ActivityGson, ActivitiesMainResponseGson> {
    /**
     * Gson list type handed to the superclass so a Bundle-restored list is rebuilt as ActivityGson
     * items.
     */
    public static final Type LIST_TYPE = new TypeToken<ArrayList<ActivityGson>>() {
    }.getType();
    /**
     * Query parameters sent with each loader task; setData replaces them.
     */
    String params;

    public ActivitiesAdapter(Context context, int page, int pageSize, String params) {
        super(ActivitiesAdapter.class.getName(), context, page, pageSize);
        this.params = params;
        listItemLayout = R.layout.list_item_user_activity;
    }

    /**
     * Lets a subclass pass its own class name to the superclass while keeping this row layout and
     * params handling.
     */
    protected ActivitiesAdapter(String className, Context context, int page, int pageSize, String params) {
        super(className, context, page, pageSize);
        this.params = params;
        listItemLayout = R.layout.list_item_user_activity;
    }

    /**
     * Restores from a saved Bundle; params is read from the "params" key and is null when that key
     * is absent.
     */
    public ActivitiesAdapter(Context context, Bundle bundle) {
        super(context, bundle, LIST_TYPE);
        params = bundle.getString("params");
    }

    @Override
    SharedList<ActivityGson> obtainSharedList(String name) {
        return SharedList.obtain(name);
    }

    @Override
    protected String getCacheHint() {
        return params;
    }

    @Override
    public void loadNewData(int postion) {
        // A load starts only for the last row, while more items exist and isFinished reports true;
        // with 20 rows, position 19 starts it and 18 does not.
        if (postion == getCount() - 1) {
            if (hasMoreItems())
                if (isFinished()) {
                    new ActivitiesLoaderTask(page, pageSize, context, this, params)
                            .loadNewData(false);
                }
        }
    }

    @Override
    public void linkComponents(int position, UsersAdapter.Holder holder, View view) {
        ActivityGson activity = getItem(position);
        // An entry the partner has not visited shows the new indicator checked.
        boolean visited = activity.userVisitedByPartner;
        setProfileImage(holder, activity.userGender, activity.userProfilePictureUrlDisplay);
        UserActivityGson userActivity = activity.useractivity;
        holder.tvName.setText(activity.userNameProfileListDisplay);
        holder.tvInfo.setText(userActivity.useractivityActivityTypeDisplay);
        holder.tvLocation.setText(userActivity.useractivityActivityDisplay);
        holder.newIndicator.setChecked(!visited);
        setRecValue(holder, activity.userMatchingValue);
        holder.imgFavourite.setVisibility(activity.userIsFavoriteOfPartner ? View.VISIBLE : View.GONE);
        holder.tvDate.setText(userActivity.useractivityActivityTimeDisplay);
    }

    @Override
    protected String getLoadMoreTitle() {
        return context.getString(R.string.loading_more);
    }

    @Override
    public boolean isPartnerNew(int position) {
        // Same flag the binding reads, so markAsNoMoreNew followed by a rebind clears the
        // indicator.
        return !((ActivityGson) getItem(position)).userVisitedByPartner;
    }

    @Override
    public void markAsNoMoreNew(int position) {
        ((ActivityGson) getItem(position)).userVisitedByPartner = true;
    }

    @Override
    public void markAsFavourite(int position, boolean favourite) {
        if (getItem(position) == null) return;
        ((ActivityGson) getItem(position)).userIsFavoriteOfPartner = favourite;

    }

    @Override
    public String getTitle(int position) {
        if (getItem(position) == null) return null;
        return ((ActivityGson) getItem(position)).userNameProfileChatDisplay;
    }

    @Override
    public long getItemId(int position) {
        // userId must be a decimal number, or Long.parseLong throws NumberFormatException.
        return Long.parseLong(((ActivityGson) getItem(position)).userId);
    }

    @Override
    public String getUserIdCrypted(int position) {
        if (getItem(position) == null) return null;
        return ((ActivityGson) getItem(position)).userIdCrypted;
    }

    /**
     * params is set before the superclass stores the items, so the next page load uses the new
     * parameters.
     */
    public void setData(List<ActivityGson> items, int page, int pageSize, String params) {
        this.params = params;
        super.setData(items, page, pageSize);
    }
}
