/*
 * Carries the current password, the new password and its repeat as three strings, each with a
 * matching getter and setter.
 */
package com.elbeVia.retrofit.requestmodels;

public class UserPasswordChangeModel {

    /**
     * The setters store their values unchanged, including null, and nothing here compares
     * user_password_new with user_password_new_repeat.
     */
    String user_password;
    String user_password_new;
    String user_password_new_repeat;

    public String getUser_password() {
        return user_password;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

    public String getUser_password_new() {
        return user_password_new;
    }

    public void setUser_password_new(String user_password_new) {
        this.user_password_new = user_password_new;
    }

    public String getUser_password_new_repeat() {
        return user_password_new_repeat;
    }

    public void setUser_password_new_repeat(String user_password_new_repeat) {
        this.user_password_new_repeat = user_password_new_repeat;
    }
}
