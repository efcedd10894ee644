/*
 * Voting round response with a message, a numeric code and the round detail data, all readable
 * through getters.
 */
package com.zalsalio.josonmodel;

public class VotingRoundData {
    private String message;
    private int code;
    private VotingRoundDetailData data;

    public String getMessage() {
        return message;
    }

    public VotingRoundDetailData getData() {
        return data;
    }

    public int getCode() {
        return code;
    }
}
