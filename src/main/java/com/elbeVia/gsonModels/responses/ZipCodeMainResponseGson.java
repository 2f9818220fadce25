/*
 * Wraps the top-level request and response members; without @SerializedName, Gson's default naming
 * uses the field names as keys.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.registerModule.ZipCodeResponseGson;

public class ZipCodeMainResponseGson {
    public RequestGson request;
    public ZipCodeResponseGson response;
}
