/*
 * Carries the token JSON field, which Gson maps into signupToken.
 */
package com.zalsalio.josonmodel;

import com.google.gson.annotations.SerializedName;

public class SignUpData {
    @SerializedName("token")
    private String signupToken;

    public String getSignupToken() {
        return signupToken;
    }
}
