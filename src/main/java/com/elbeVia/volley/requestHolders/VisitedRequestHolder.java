/*
 * GET for one page of the visited users list. For example, page 2, size 30 gives
 * "?page=2&size=30".
 */
package com.elbeVia.volley.requestHolders;

import android.content.Context;

import com.elbeVia.gsonModels.responses.VisitedMainResponseGson;

public class VisitedRequestHolder extends GetRequestHolder<VisitedMainResponseGson> {
    public VisitedRequestHolder(Context context, int page, int pageSize) {
        super(context, VisitedMainResponseGson.class, "/user-visited/list.json?page=" + page + "&size=" + pageSize);
    }
}
