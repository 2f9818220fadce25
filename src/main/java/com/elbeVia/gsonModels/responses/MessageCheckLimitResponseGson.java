/*
 * Limit-check payload whose unauthorized object carries code, reason and alert.
 */
package com.elbeVia.gsonModels.responses;

public class MessageCheckLimitResponseGson {
    public UnauthorizedGson unauthorized;
}
