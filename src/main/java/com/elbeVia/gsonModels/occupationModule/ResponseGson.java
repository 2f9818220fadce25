/*
 * Gson fills occupations with OccupationGson items from the key of the same name.
 */
package com.elbeVia.gsonModels.occupationModule;

import java.util.List;

public class ResponseGson {

    public List<OccupationGson> occupations;
}
