// Stand-in for the Easemob chat SDK (io.hyphenate:hyphenate-chat) class com.hyphenate.chat.EMMessageBody.
package com.hyphenate.chat;

/**
 * Content of a message; EMTextMessageBody and EMCmdMessageBody are the kinds the app builds.
 */
public abstract class EMMessageBody {
}
