/*
 * Search-criteria reply on ServiceResponseGson; the update reply uses the same
 * SearchCriteriaResponseGson payload type.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.baseModule.ServiceResponseGson;
import com.elbeVia.gsonModels.searchModule.SearchCriteriaResponseGson;

public class SearchCriteriaMainResponseGson extends ServiceResponseGson {
    public RequestGson request;
    public SearchCriteriaResponseGson response;
}
