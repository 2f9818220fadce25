/*
 * Carries a response's visited list, one VisitorGson record per entry.
 */
package com.elbeVia.gsonModels.visitorModule;

import java.util.List;

public class VisitedResponseGson {

   public List<VisitorGson> visited;
}
