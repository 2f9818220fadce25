package com.elbeVia.retrofit.requestmodels;

/**
 * Names follow the snake_case keys, so the body is
 * {"token":..,"environment":..,"message_types":..,"operation":..}; operation is one of FcmOperationTypes.
 * message_types is one comma-joined string of the enabled push types.
 */
public class FcmTokenRegisterModel {

    String token;
    String environment;
    String message_types;
    String operation;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getMessage_types() {
        return message_types;
    }

    public void setMessage_types(String message_types) {
        this.message_types = message_types;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
