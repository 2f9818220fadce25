/*
 * Fetches the icebreaker question to show for one partner with a GET, naming the partner by the id
 * appended to the show path.
 */
package com.elbeVia.volley.requestHolders.messages;

import android.content.Context;

import com.elbeVia.gsonModels.responses.ShowIceBreakerMainResponseGson;
import com.elbeVia.volley.requestHolders.GetRequestHolder;

public class ShowIcebreakerRequestHolder extends GetRequestHolder<ShowIceBreakerMainResponseGson>
{

    public ShowIcebreakerRequestHolder(Context context, String partnerId)
    {
        super(context, ShowIceBreakerMainResponseGson.class, "/message-icebreaker-question/show.json?partner_id_crypted="
                + partnerId);
    }
}
