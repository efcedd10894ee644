/*
 * Mutable holder for a voting program's title and thumbnail link, each with a getter and a setter
 * that store values without any checks.
 */
package com.zalsalio.models;

public class VotingProgramItem {
    private String titleVoting;
    private String thumbLinkVoting;

    public String getThumbLinkVoting() {
        return thumbLinkVoting;
    }

    public void setThumbLinkVoting(String thumbLinkVoting) {
        this.thumbLinkVoting = thumbLinkVoting;
    }

    public String getTitleVoting() {
        return titleVoting;
    }

    public void setTitleVoting(String titleVoting) {
        this.titleVoting = titleVoting;
    }
}
