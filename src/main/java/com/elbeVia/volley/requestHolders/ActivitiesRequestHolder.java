/*
 * Builds a GET for the user activity list with optional sorting and paging. For example, sortBy
 * "date", page 2, size 20 gives "/user-activity/list.json?sort=date&page=2&size=20".
 */
package com.elbeVia.volley.requestHolders;

import android.content.Context;

import com.elbeVia.gsonModels.responses.ActivitiesMainResponseGson;

public class ActivitiesRequestHolder extends GetRequestHolder<ActivitiesMainResponseGson> {

    private static String makeUrl(String sortBy, int page, int size) {
        StringBuilder sb = new StringBuilder();
        sb.append("/user-activity/list.json?");
        // sortBy must be non-null. An empty string leaves out the sort parameter, giving
        // "?page=2&size=20".
        sb.append(sortBy.length() == 0 ? "" : "sort=" + sortBy + "&");
        sb.append("page=").append(page).append("&")
                .append("size=").append(size);

        return sb.toString();
    }

    public ActivitiesRequestHolder(Context context, String sortBy, int page, int size) {
        super(context, ActivitiesMainResponseGson.class, makeUrl(sortBy, page, size));
    }
}
