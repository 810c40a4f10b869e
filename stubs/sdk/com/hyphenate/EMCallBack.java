// Stand-in for the Easemob chat SDK (io.hyphenate:hyphenate-chat) interface com.hyphenate.EMCallBack.
package com.hyphenate;

/**
 * Outcome of an asynchronous SDK call (login, logout, sending a message).
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
