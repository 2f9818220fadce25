/*
 * Wrapper whose single field, changepwd, nests a UserPasswordChangeModel behind a getter and
 * setter.
 */
package com.elbeVia.retrofit.requestmodels;

public class UserPasswordChangeBody {

    UserPasswordChangeModel changepwd;

    public UserPasswordChangeModel getChangepwd() {
        return changepwd;
    }

    public void setChangepwd(UserPasswordChangeModel changepwd) {
        this.changepwd = changepwd;
    }
}
