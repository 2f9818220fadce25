/*
 * Gson sets visit from the key visit, and isVisited returns it unchanged.
 */
package com.elbeVia.gsonModels.partnersModule;

public class VisitResponseGson {

    public boolean visit;

    public boolean isVisited() {
        return visit;
    }
}
