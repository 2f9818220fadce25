/*
 * Gson fills zipcodes with ZipCodeGson items from the key of the same name.
 */
package com.elbeVia.gsonModels.registerModule;

import java.util.List;

public class ZipCodeResponseGson {

    public List<ZipCodeGson> zipcodes;

}
