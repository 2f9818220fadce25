/*
 * Wrapper whose single field, changeemail, nests a UserEmailChangeModel behind a getter and
 * setter.
 */
package com.elbeVia.retrofit.requestmodels;

public class UserEmailChangeBody {
    UserEmailChangeModel changeemail;

    public UserEmailChangeModel getChangeemail() {
        return changeemail;
    }

    public void setChangeemail(UserEmailChangeModel changeemail) {
        this.changeemail = changeemail;
    }
}
