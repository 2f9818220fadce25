/*
 * Requests one page of the visitors list with a GET, appending page and size to the path; for
 * example, page 2 and size 20 give ?page=2&size=20.
 */
package com.elbeVia.volley.requestHolders;

import android.content.Context;

import com.elbeVia.gsonModels.responses.VisitorsMainResponseGson;

public class VisitorsRequestHolder extends GetRequestHolder<VisitorsMainResponseGson>
{

    public VisitorsRequestHolder(Context context, int page, int size)
    {
        super(context, VisitorsMainResponseGson.class, "/user-visitors/list.json?page=" + page + "&size=" + size);
    }

}
