/*
 * Fetches sets from the set list path, narrowed to one set when an id is given.
 */
package com.elbeVia.volley.requestHolders;

import android.content.Context;
import android.text.TextUtils;

import com.elbeVia.gsonModels.responses.SetfieldMainResponseGson;

public class SetfieldRequestHolder extends GetRequestHolder<SetfieldMainResponseGson> {

    private static String makeUrl(String setID) {
        StringBuilder sb = new StringBuilder();
        sb.append("/set/list.json?resource=sets");
        // TextUtils.isEmpty treats null and "" alike. For example, "7" gives
        // "/set/list.json?resource=sets&set_id=7", while null gives no set_id.
        sb.append(TextUtils.isEmpty(setID) ? "" : "&set_id=" + setID);

        return sb.toString();
    }

    public SetfieldRequestHolder(Context context, String setID) {
        super(context, SetfieldMainResponseGson.class, makeUrl(setID));
    }

}
