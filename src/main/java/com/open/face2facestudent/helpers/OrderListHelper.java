package com.open.face2facestudent.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.renlarel.factory.bean.OpenListBean;
import com.renlarel.factory.bean.OrderList;
import com.open.face2facestudent.business.baseandcommon.TApplication;

/**
 * The largest orderList seen in one list, kept under the list's key. The server counts the rows
 * newer than it as unread.
 */
public class OrderListHelper {

    private static final String SP_NAME = "order_list";

    private final String key;

    public OrderListHelper(String key) {
        this.key = key;
    }

    private SharedPreferences sp() {
        return TApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored largest orderList; 0 when nothing is stored yet.
     */
    public long getMaxOrderList() {
        return sp().getLong(key, 0);
    }

    /**
     * Stores the page's largest orderList when it is above the stored one. Rows without an
     * orderList are passed over.
     */
    public void updateMaxOrderList(OpenListBean<?> page) {
        if (page == null || page.getContent() == null) {
            return;
        }
        long max = getMaxOrderList();
        for (Object row : page.getContent()) {
            if (row instanceof OrderList && ((OrderList) row).getOrderList() > max) {
                max = ((OrderList) row).getOrderList();
            }
        }
        if (max > getMaxOrderList()) {
            sp().edit().putLong(key, max).commit();
        }
    }
}
