// Stand-in for the Easemob chat SDK (io.hyphenate:hyphenate-chat) class
// com.hyphenate.chat.EMCmdMessageBody.
package com.hyphenate.chat;

/**
 * Body of a command message: an action name the receiving app acts on, never shown as a message.
 */
public class EMCmdMessageBody extends EMMessageBody {

    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
