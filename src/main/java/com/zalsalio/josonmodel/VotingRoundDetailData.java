package com.zalsalio.josonmodel;

/**
 * The data part of a voting answer; no screen reads its fields.
 */
public class VotingRoundDetailData {
}
