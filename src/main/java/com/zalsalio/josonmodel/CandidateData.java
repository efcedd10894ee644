/*
 * Response wrapper with a message, a numeric code and candidate detail data, of which only the
 * message and the data have getters.
 */
package com.zalsalio.josonmodel;

public class CandidateData {
    private String message;
    private int code;
    private VotingCandidateDetailData data;

    public String getMessage() {
        return message;
    }

    public VotingCandidateDetailData getData() {
        return data;
    }
}
