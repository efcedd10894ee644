/*
 * Voting program response with a message, a numeric code and the program detail data, all readable
 * through getters.
 */
package com.zalsalio.josonmodel;

public class VotingProgramData {
    private String message;
    private int code;
    private VotingProgramDetailData data;

    public String getMessage() {
        return message;
    }

    public VotingProgramDetailData getData() {
        return data;
    }

    public int getCode() {
        return code;
    }
}
