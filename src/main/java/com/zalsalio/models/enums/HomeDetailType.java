package com.zalsalio.models.enums;

/**
 * The three pages of a home row, in page order.
 */
public enum HomeDetailType {
    Popular, RecentlyAdded, Recommend
}
