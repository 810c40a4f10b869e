// Stand-in for the Easemob chat SDK (io.hyphenate:hyphenate-chat) class
// com.hyphenate.chat.EMChatManager.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Conversations and messages kept in memory, one store per user (as the SDK keeps one local
 * database per user). There is no chat server: a sent message is stored, delivered at once into
 * each receiver's store and reported sent; messages from outside the app arrive through
 * receiveMessages, the stand-in's own entry point. Callbacks and listeners run on the calling
 * thread.
 */
public class EMChatManager {

    /**
     * One user's conversations. A conversation deleted with its messages kept waits in removed
     * and comes back when it is asked for with createIfNotExists.
     */
    private static class Store {
        final Map<String, EMConversation> conversations = new HashMap<>();
        final Map<String, EMConversation> removed = new HashMap<>();

        /** The conversation with this id, made (or brought back from removed) when there is none. */
        EMConversation conversation(String id, EMConversation.EMConversationType type) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null) {
                conversation = removed.remove(id);
                if (conversation == null) {
                    conversation = new EMConversation(id, type);
                }
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    private final Map<String, Store> stores = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    private Store store() {
        return store(EMClient.getInstance().getCurrentUser());
    }

    private Store store(String user) {
        String key = user == null ? "" : user;
        Store store = stores.get(key);
        if (store == null) {
            store = new Store();
            stores.put(key, store);
        }
        return store;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * The conversation with this id, or null when there is none.
     */
    public synchronized EMConversation getConversation(String id) {
        return store().conversations.get(id);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        Store store = store();
        return createIfNotExists ? store.conversation(id, type) : store.conversations.get(id);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(store().conversations);
    }

    /**
     * Conversations live in memory only, so they are always loaded; nothing to do.
     */
    public void loadAllConversations() {
    }

    /**
     * Removes the conversation from the list. With deleteMessages false its messages are kept
     * and return when the conversation is opened again.
     */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        Store store = store();
        EMConversation conversation = store.conversations.remove(id);
        if (conversation == null) {
            return false;
        }
        if (!deleteMessages) {
            store.removed.put(id, conversation);
        }
        return true;
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : store().conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * The stored message with this id, or null.
     */
    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : store().conversations.values()) {
            EMMessage message = conversation.findMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /**
     * Stores the changed message in place of the one with its id; false when it is not stored.
     */
    public synchronized boolean updateMessage(EMMessage message) {
        EMConversation conversation = store().conversations.get(message.conversationId());
        return conversation != null && conversation.replaceMessage(message);
    }

    /**
     * Stores the message in its conversation (command messages are not stored), delivers it and
     * reports the outcome to the message's status callback. Sending needs a logged-in user and a
     * receiver.
     */
    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.getMessageStatusCallback();
        if (message.getTo() == null || message.getTo().isEmpty()) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(EMError.MESSAGE_INVALID, "message has no receiver");
            }
            return;
        }
        String user = EMClient.getInstance().getCurrentUser();
        if (message.getFrom() == null) {
            message.setFrom(user);
        }
        message.setStatus(EMMessage.Status.INPROGRESS);
        if (message.getType() != EMMessage.Type.CMD) {
            getConversation(message.conversationId(), EMConversation.typeOf(message.getChatType()), true)
                    .addMessage(message);
        }
        if (user == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
            }
            return;
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        if (message.getType() != EMMessage.Type.CMD) {
            deliver(message);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * The chat service's delivery: the other user of a single chat, or each member of a group but
     * the sender, gets the message in its own store, received and unread.
     */
    private void deliver(EMMessage message) {
        List<String> receivers = new ArrayList<>();
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            receivers.add(message.getTo());
        } else {
            receivers.addAll(EMClient.getInstance().groupManager().members(message.getTo()));
            receivers.remove(message.getFrom());
        }
        synchronized (this) {
            for (String receiver : receivers) {
                EMMessage received = message.receivedCopy();
                store(receiver).conversation(received.conversationId(), EMConversation.typeOf(received.getChatType()))
                        .addMessage(received);
            }
        }
    }

    /**
     * Stand-in entry point for messages arriving from others (made with
     * EMMessage.createReceiveMessage). Each counts as unread and is stored in its conversation,
     * then the listeners are told; command messages are not stored and go to
     * onCmdMessageReceived.
     */
    public void receiveMessages(List<EMMessage> messages) {
        List<EMMessage> received = new ArrayList<>();
        List<EMMessage> commands = new ArrayList<>();
        for (EMMessage message : messages) {
            message.setStatus(EMMessage.Status.SUCCESS);
            if (message.getType() == EMMessage.Type.CMD) {
                commands.add(message);
            } else {
                message.setUnread(true);
                getConversation(message.conversationId(), EMConversation.typeOf(message.getChatType()), true)
                        .addMessage(message);
                received.add(message);
            }
        }
        for (EMMessageListener listener : messageListeners) {
            if (!received.isEmpty()) {
                listener.onMessageReceived(received);
            }
            if (!commands.isEmpty()) {
                listener.onCmdMessageReceived(commands);
            }
        }
    }
}
