/*
 * Holds one pending e-mail address in a package-private field reached through
 * getUser_email_pending and setUser_email_pending.
 */
package com.elbeVia.retrofit.requestmodels;

public class UserEmailChangeModel {

    String user_email_pending;

    public String getUser_email_pending() {
        return user_email_pending;
    }

    public void setUser_email_pending(String user_email_pending) {
        this.user_email_pending = user_email_pending;
    }
}
