/*
 * Builds a GET for the user contact list with optional sorting and paging, in the same format as
 * the activity list.
 */
package com.elbeVia.volley.requestHolders;

import android.content.Context;

import com.elbeVia.gsonModels.responses.ContactsMainResponseGson;

public class ContactsRequestHolder extends GetRequestHolder<ContactsMainResponseGson> {

    private static String makeUrl(String sortBy, int page, int size) {
        StringBuilder sb = new StringBuilder();
        sb.append("/user-contact/list.json?");
        // An empty sortBy leaves out the sort parameter. For example, "", page 0, size 50 gives
        // "/user-contact/list.json?page=0&size=50". A null sortBy fails on length().
        sb.append(sortBy.length() == 0 ? "" : "sort=" + sortBy + "&");
        sb.append("page=").append(page).append("&")
                .append("size=").append(size);

        return sb.toString();
    }

    public ContactsRequestHolder(Context context, String sortBy, int page, int size) {
        super(context, ContactsMainResponseGson.class, makeUrl(sortBy, page, size));
    }

}
