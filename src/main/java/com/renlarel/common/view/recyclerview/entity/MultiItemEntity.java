package com.renlarel.common.view.recyclerview.entity;

/**
 * An item of a {@link com.renlarel.common.view.recyclerview.BaseMultiItemQuickAdapter}; its type
 * picks the row layout registered with addItemType.
 */
public interface MultiItemEntity {

    int getItemType();
}
