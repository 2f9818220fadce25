/*
 * Holds uri and query strings, which Gson maps from keys named like the fields.
 */
package com.elbeVia.gsonModels.baseModule;

public class RequestGson {

    public String uri;

    public String query;

}
