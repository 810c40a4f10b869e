package com.renlarel.common.view.recyclerview.entity;

/**
 * Base for list items whose row type is set by whoever builds the list.
 */
public class MultipleItem implements MultiItemEntity {

    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
