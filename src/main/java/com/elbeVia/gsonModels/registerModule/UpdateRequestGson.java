/*
 * Request body that carries a list of FieldRequestGson under the key fields.
 */
package com.elbeVia.gsonModels.registerModule;

import java.util.List;

public class UpdateRequestGson {

    public List<FieldRequestGson> fields;
}
