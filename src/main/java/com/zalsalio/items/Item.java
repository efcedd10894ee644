/*
 * Lets list entries report whether they act as a section.
 */
package com.zalsalio.items;

public interface Item {
    boolean isSection();
}
