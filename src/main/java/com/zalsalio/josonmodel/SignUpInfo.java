/*
 * Sign-up response with a message, a numeric code and the token data, each readable through a
 * getter.
 */
package com.zalsalio.josonmodel;

public class SignUpInfo {
    private String message;
    private int code;
    private SignUpData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public SignUpData getData() {
        return data;
    }
}
