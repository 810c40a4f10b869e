package com.renlarel.base;

/**
 * The steps of a screen that loads data of type T: read the intent, build and fill the views, wire
 * the events, and react to the load's success, failure or empty result.
 */
public interface BaseMethodImp<T> {
    void getIntentData();

    void initView();

    void setViewData(T data);

    void addEvent();

    void onSucceed(T data);

    void onFailed();

    void onEmptyView();
}
