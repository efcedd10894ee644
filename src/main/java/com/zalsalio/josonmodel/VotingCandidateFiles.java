/*
 * Holds a single URL behind a getter.
 */
package com.zalsalio.josonmodel;

public class VotingCandidateFiles {
    private String url;

    public String getUrl() {
        return url;
    }
}
