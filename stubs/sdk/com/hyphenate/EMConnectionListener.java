// Stand-in for the Easemob chat SDK (io.hyphenate:hyphenate-chat) interface
// com.hyphenate.EMConnectionListener.
package com.hyphenate;

/**
 * Told when the in-process connection comes up (login) or goes down (EMClient.dropConnection).
 */
public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int errorCode);
}
