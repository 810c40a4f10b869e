// Stand-in for the Easemob chat SDK (io.hyphenate:hyphenate-chat) class com.hyphenate.chat.EMMessage.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;

/**
 * One chat message: type, direction, sender and receiver, body, extension attributes and send
 * status. Messages are created with the static factories and sent or received through
 * EMChatManager.
 */
public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    private String msgId;
    private final Type type;
    private final Direct direct;
    private ChatType chatType = ChatType.Chat;
    private Status status = Status.CREATE;
    private String from;
    private String to;
    private long msgTime;
    private final long localTime;
    private boolean unread;
    private EMMessageBody body;
    private final Map<String, Object> attributes = new Hashtable<>();
    private EMCallBack messageStatusCallback;

    private EMMessage(Type type, Direct direct) {
        this.msgId = UUID.randomUUID().toString();
        this.type = type;
        this.direct = direct;
        this.localTime = System.currentTimeMillis();
        this.msgTime = localTime;
    }

    /**
     * A message to send, from the logged-in user.
     */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    /**
     * A received message, addressed to the logged-in user and unread.
     */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMClient.getInstance().getCurrentUser();
        message.unread = true;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(username);
        return message;
    }

    /** The message as a receiver gets it: same id, sender, receiver, body and attributes, unread. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(type, Direct.RECEIVE);
        copy.msgId = msgId;
        copy.chatType = chatType;
        copy.status = Status.SUCCESS;
        copy.from = from;
        copy.to = to;
        copy.msgTime = msgTime;
        copy.unread = true;
        copy.body = body;
        copy.attributes.putAll(attributes);
        return copy;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * The conversation this message belongs to: the other party of a single chat, the group of a
     * group chat.
     */
    public String conversationId() {
        if (direct == Direct.RECEIVE && chatType == ChatType.Chat) {
            return from;
        }
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    /**
     * When this message was created on this device.
     */
    public long localTime() {
        return localTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.messageStatusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        return attributeOr(key, Boolean.class, defaultValue);
    }

    public boolean getBooleanAttribute(String key) throws HyphenateException {
        return attribute(key, Boolean.class, "boolean");
    }

    public int getIntAttribute(String key, int defaultValue) {
        return attributeOr(key, Integer.class, defaultValue);
    }

    public int getIntAttribute(String key) throws HyphenateException {
        return attribute(key, Integer.class, "int");
    }

    public String getStringAttribute(String key, String defaultValue) {
        return attributeOr(key, String.class, defaultValue);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        return attribute(key, String.class, "string");
    }

    /** The attribute when it is of the type, else the default. */
    private <T> T attributeOr(String key, Class<T> type, T defaultValue) {
        Object value = attributes.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    /** The attribute when it is of the type, else an error that names the kind asked for. */
    private <T> T attribute(String key, Class<T> type, String kind) throws HyphenateException {
        Object value = attributes.get(key);
        if (!type.isInstance(value)) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "no " + kind + " attribute " + key + " in message " + msgId);
        }
        return type.cast(value);
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
