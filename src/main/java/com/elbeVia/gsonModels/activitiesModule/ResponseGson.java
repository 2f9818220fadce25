/*
 * Wraps the activities list, read from the activities key; null when absent.
 */
package com.elbeVia.gsonModels.activitiesModule;

import java.util.List;

public class ResponseGson {

    public List<ActivityGson> activities;

}
