/*
 * Gson model whose "contacts" key holds a list of ActivityGson entries.
 */
package com.elbeVia.gsonModels.contactsModule;

import com.elbeVia.gsonModels.activitiesModule.ActivityGson;

import java.util.List;

@SuppressWarnings("all")
public class ResponseGson {
    public List<ActivityGson> contacts;
}
