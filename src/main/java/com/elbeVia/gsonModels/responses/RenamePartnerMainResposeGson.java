/*
 * Rename-partner reply built on ServiceErrorGson instead of ServiceResponseGson, adding request
 * and a RenamePartnerResponseGson payload.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.baseModule.ServiceErrorGson;
import com.elbeVia.gsonModels.partnersModule.RenamePartnerResponseGson;

public class RenamePartnerMainResposeGson extends ServiceErrorGson {
    public RequestGson request;
    public RenamePartnerResponseGson response;
}
