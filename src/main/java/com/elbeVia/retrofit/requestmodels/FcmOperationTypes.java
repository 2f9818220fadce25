/*
 * Three string constants naming operations (register, suspend and delete); the class has no other
 * members.
 */
package com.elbeVia.retrofit.requestmodels;

public class FcmOperationTypes {
    public static final String OPERATION_REGISTER = "register";
    public static final String OPERATION_SUSPEND = "suspend";
    public static final String OPERATION_DELETE = "delete";
}
