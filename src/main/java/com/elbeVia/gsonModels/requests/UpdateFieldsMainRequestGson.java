/*
 * Builds the outer update request: the constructor creates a fresh UpdateRequestGson and gives it
 * the caller's list by reference, so later changes to that list show up in the request.
 */
package com.elbeVia.gsonModels.requests;

import com.elbeVia.gsonModels.registerModule.FieldRequestGson;
import com.elbeVia.gsonModels.registerModule.UpdateRequestGson;

import java.util.List;

public class UpdateFieldsMainRequestGson {
    public UpdateRequestGson update;

    public UpdateFieldsMainRequestGson(List<FieldRequestGson> fields) {
        update = new UpdateRequestGson();
        update.fields = fields;
    }
}
