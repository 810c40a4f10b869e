package com.renlarel.common.view.stickyDecoration;

/**
 * Names the group of the item at an adapter position. Neighbouring items with the same name share
 * one header; null means the item belongs to no group and gets no header.
 */
public interface GroupListener {

    String getGroupName(int position);
}
