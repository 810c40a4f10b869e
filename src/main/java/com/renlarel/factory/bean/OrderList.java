package com.renlarel.factory.bean;

/**
 * A row that carries the server's ordering number, used to find the newest row of a list.
 */
public interface OrderList {
    long getOrderList();
}
