/*
 * Gson fills recommendations with PartnerGson items from the key of the same name.
 */
package com.elbeVia.gsonModels.partnersModule;

import java.util.List;

public class ResponseGson {

    public List<PartnerGson> recommendations;
}
