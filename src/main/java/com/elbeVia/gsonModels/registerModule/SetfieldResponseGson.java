/*
 * Gson fills sets with SetResponseGson items from the key sets.
 */
package com.elbeVia.gsonModels.registerModule;

import java.util.List;

public class SetfieldResponseGson {

    public List<SetResponseGson> sets;
}
