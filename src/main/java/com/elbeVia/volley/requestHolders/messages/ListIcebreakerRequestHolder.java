/*
 * Fetches the list of icebreaker questions with a GET to the icebreaker question list path,
 * passing a size parameter in the query string.
 */
package com.elbeVia.volley.requestHolders.messages;

import android.content.Context;

import com.elbeVia.gsonModels.responses.ListIceBreakerMainResponseGson;
import com.elbeVia.volley.requestHolders.GetRequestHolder;

public class ListIcebreakerRequestHolder extends GetRequestHolder<ListIceBreakerMainResponseGson>
{

    public ListIcebreakerRequestHolder(Context context, int size)
    {
        super(context, ListIceBreakerMainResponseGson.class, "/message-icebreaker-question/list.json?size=" + 4);
    }
}
