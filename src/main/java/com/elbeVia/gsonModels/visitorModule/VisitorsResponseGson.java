/*
 * Carries a response's visitors list, one VisitorGson record per entry.
 */
package com.elbeVia.gsonModels.visitorModule;

import java.util.List;

public class VisitorsResponseGson {

   public List<VisitorGson> visitors;
}
