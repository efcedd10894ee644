package com.zalsalio.items;

/**
 * A drawer header row, such as PROVIDERS or CATEGORIES.
 */
public class SectionItem implements Item {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}
