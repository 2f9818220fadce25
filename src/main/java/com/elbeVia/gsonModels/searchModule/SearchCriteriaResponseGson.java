/*
 * Wraps one criteria object under the JSON key "search", taken from the field name.
 */
package com.elbeVia.gsonModels.searchModule;

import java.io.Serializable;

public class SearchCriteriaResponseGson implements Serializable {
	public SearchCriteriaGson search;
}
