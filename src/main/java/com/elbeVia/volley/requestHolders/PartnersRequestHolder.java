/*
 * Fetches the partner list, optionally only new partners, with or without paging.
 */
package com.elbeVia.volley.requestHolders;

import android.content.Context;

import com.elbeVia.gsonModels.responses.PartnersMainResponseGson;

public class PartnersRequestHolder extends GetRequestHolder<PartnersMainResponseGson> {

    public PartnersRequestHolder(Context context, boolean onlyNew) {
        // No paging: onlyNew true gives "/user-partner/list.json?onlynew=1", false gives the bare
        // path.
        super(context, PartnersMainResponseGson.class,
                "/user-partner/list.json" + (onlyNew ? "?onlynew=1" : ""));
    }

    /**
     * For example, onlyNew true, page 1, size 10 gives
     * "/user-partner/list.json?page=1&size=10&onlynew=1".
     */
    private static String makeUrl(boolean onlyNew, int page, int size) {
        StringBuilder sb = new StringBuilder();
        sb.append("/user-partner/list.json?");
        sb.append("page=").append(page).append("&")
                .append("size=").append(size)
                .append(onlyNew ? "&onlynew=1" : "");

        return sb.toString();
    }

    public PartnersRequestHolder(Context context, boolean onlyNew, int page, int size) {
        super(context, PartnersMainResponseGson.class, makeUrl(onlyNew, page, size));
    }

}
