package com.renlarel.adapter;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;

import java.util.List;

import rx.functions.Action2;

/**
 * {@link BaseQuickAdapter} over one row layout that can be used as it is: each row is handed to
 * the call back set with {@link #setCallBack(Action2)}, and subclasses that bind rows themselves
 * override convert.
 */
public class OnionRecycleAdapter<T> extends BaseQuickAdapter<T> {

    private Action2<BaseViewHolder, T> callBack;

    public OnionRecycleAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void setCallBack(Action2<BaseViewHolder, T> callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        if (callBack != null) {
            callBack.call(helper, item);
        }
    }
}
