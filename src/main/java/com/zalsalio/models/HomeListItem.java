/*
 * Pairs an index with a list of specs, each spec carrying its own index.
 */
package com.zalsalio.models;

import java.util.ArrayList;

public class HomeListItem {

    public int index;
    public ArrayList<TodayFragmentSpecs> fragmentSpecsList;

    public static class TodayFragmentSpecs{
        public int index;
    }
}
