/*
 * Content-tree node of the container kind; it adds an optional resource item, a child count and a
 * searchable flag to the shared ContentItem fields, all plain settable properties.
 */
package com.baidu.cyberplayer.dlna;

public class ContainerItem extends ContentItem {

    private ResourceItem resItem;
    /**
     * Zero until set; nothing here checks it against any real list of children.
     */
    private int childCount;
    private boolean searchable;

    public ResourceItem getResItem() {
        return resItem;
    }

    public void setResItem(ResourceItem resItem) {
        this.resItem = resItem;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public boolean isSearchable() {
        return searchable;
    }

    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }

}
