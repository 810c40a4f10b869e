/*
 * Keeps a list of chat conversations in step with the chat client. setUpView fills
 * conversationList from loadConversationList, builds the adapter around it, registers a connection
 * listener and a message listener, and sets the banner from the current connection state. Every
 * listener callback is posted to a main-looper Handler, so views and the list are touched only on
 * the main thread. Incoming messages lead to refresh, which refills that same list object and
 * notifies the adapter. Group details given before the adapter exists are buffered and handed over
 * in setUpView, and onDestroy unregisters both listeners and drops queued work.
 */
package com.open.face2facestudent.business.member;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.open.face2facecommon.factory.subgroup.ChatGroupItem;
import com.open.face2facestudent.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the chat UI kit's conversation list fragment: the logged-in user's conversations,
 * newest message first, in a list with a ConversationAdapter; a banner container shown while the
 * chat is disconnected. New messages and connection changes refresh it. Subclasses add to the
 * views in initView and to the list's behaviour in setUpView.
 */
public class EaseConversationListFragment extends Fragment {

    protected RecyclerView conversationListView;
    /**
     * Holds the subclass's "disconnected" banner; shown only while the chat is disconnected.
     */
    protected FrameLayout errorItemContainer;
    protected ConversationAdapter conversationAdapter;
    /**
     * The rows on screen, in order; the adapter reads this same list.
     */
    protected final List<EMConversation> conversationList = new ArrayList<>();

    /**
     * Group details that arrived before the adapter existed; handed to it in setUpView.
     */
    private final List<ChatGroupItem> pendingGroupItems = new ArrayList<>();
    /**
     * Main-thread handler that carries both listeners' callbacks and postRefresh; onDestroy clears
     * its queue so no queued refresh or banner change runs after teardown.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Connection events only toggle the banner; posting through the handler keeps the view change
     * on the main thread whatever thread the client calls from.
     */
    private final EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onConnectionConnected();
                }
            });
        }

        @Override
        public void onDisconnected(int errorCode) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onConnectionDisconnected();
                }
            });
        }
    };

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // The messages go through EaseAtMessageHelper before the refresh is queued, so
            // whatever it records from them is in place by the time the rows are redrawn.
            EaseAtMessageHelper.get().parseMessages(messages);
            postRefresh();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            // Command messages also refresh the list but skip the at-message parsing.
            postRefresh();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.em_fragment_conversation_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before setUpView, because setUpView uses conversationListView and,
        // through onConnectionConnected or onConnectionDisconnected, errorItemContainer, both of
        // which are found in initView.
        initView();
        setUpView();
    }

    protected void initView() {
        conversationListView = (RecyclerView) getView().findViewById(R.id.list);
        errorItemContainer = (FrameLayout) getView().findViewById(R.id.fl_error_item);
    }

    protected void setUpView() {
        // The list is cleared first so that a repeated call does not duplicate rows.
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        // refresh only refills conversationList in place and notifies, so the adapter has to be
        // built around this same final list object.
        conversationAdapter = new ConversationAdapter(getActivity(), conversationList, R.layout.em_row_chat_history);
        // Buffered group info is handed over once, as a copy, and the buffer is then emptied;
        // later addGroupInfoIntoMap calls go straight to the adapter.
        if (!pendingGroupItems.isEmpty()) {
            conversationAdapter.addGroupInfoIntoMap(new ArrayList<>(pendingGroupItems));
            pendingGroupItems.clear();
        }
        conversationListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        conversationListView.setAdapter(conversationAdapter);

        // These listeners are paired with the removals in onDestroy.
        EMClient.getInstance().addConnectionListener(connectionListener);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // The listener reports only changes, so the banner is set once here from the present
        // state. The call runs directly because this method runs in onActivityCreated on the main
        // thread.
        if (EMClient.getInstance().isConnected()) {
            onConnectionConnected();
        } else {
            onConnectionDisconnected();
        }
    }

    /**
     * Names and icons of the class's groups for the group rows.
     */
    public void addGroupInfoIntoMap(List<ChatGroupItem> groupItems) {
        // Before setUpView, items are kept in pendingGroupItems and a null list is ignored; after
        // setUpView, the list goes to the adapter as given, null included.
        if (conversationAdapter != null) {
            conversationAdapter.addGroupInfoIntoMap(groupItems);
        } else if (groupItems != null) {
            pendingGroupItems.addAll(groupItems);
        }
    }

    /**
     * Subclasses may override these two to do more than toggle the banner; both always run on the
     * main thread.
     */
    protected void onConnectionConnected() {
        errorItemContainer.setVisibility(View.GONE);
    }

    protected void onConnectionDisconnected() {
        errorItemContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads the conversations and redraws the list.
     */
    public void refresh() {
        // Returns silently until setUpView has built the adapter, so a refresh that is posted or
        // requested early is dropped rather than failing.
        if (conversationAdapter == null) {
            return;
        }
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        conversationAdapter.notifyDataSetChanged();
    }

    private void postRefresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /**
     * The conversations that hold messages, the one with the newest last message first.
     */
    protected List<EMConversation> loadConversationList() {
        // Conversations with no messages are skipped, so the sort below compares only
        // conversations that have a last message.
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : conversations.values()) {
            if (conversation.getAllMsgCount() != 0) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long ta = a.getLastMessage().getMsgTime();
                long tb = b.getLastMessage().getMsgTime();
                // Sorts newest first without subtracting: times 200 and 100 give -1, so the
                // conversation at 200 comes first. Equal times give 0 and keep their order, since
                // Collections.sort is stable.
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        return list;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible; onResume below likewise skips the reload
        // while the fragment is hidden.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        // The listeners are removed before super so that no new callback is queued for this
        // fragment, and removeCallbacksAndMessages(null) drops any refresh or banner update
        // already queued.
        EMClient.getInstance().removeConnectionListener(connectionListener);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
