/*
 * Error details; code can be compared with ERROR_CODE_LOGIN_REQUIRED, the only code named here.
 */
package com.elbeVia.gsonModels.responses;

public class UnauthorizedGson {
    public static final String ERROR_CODE_LOGIN_REQUIRED = "login_required";

    public String code;
    public String reason;
    public AlertGson alert;
}
