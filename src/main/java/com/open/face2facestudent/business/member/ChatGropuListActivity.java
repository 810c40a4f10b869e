/*
 * Shows the class's discussion groups in a list and opens a group chat when one is tapped.
 * onCreate binds the views, then initView builds the title and adapter, then getChatGroupList
 * shows a loading view and asks ChatListPresenter for two lists. The presenter's callbacks feed
 * those lists into the shared allList: one is inserted at the front and the other is appended.
 * When a "shareBean" extra is present the screen acts as a picker. A tap then asks for
 * confirmation and forwards the shared content to the chosen group's chat before closing.
 */
package com.open.face2facestudent.business.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.DividerItemDecoration;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.factory.cache.ChatGroup;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.subgroup.ChatGroupItem;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.ease.ChatActivity;
import com.open.face2facestudent.utils.ChatGroupInfoUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 简介：讨论组列表。
 */

@RequiresPresenter(ChatListPresenter.class)
@Route("ChatGropuListActivity")
public class ChatGropuListActivity extends BaseActivity<ChatListPresenter> {
    @BindView(R.id.chat_recyclerview)
    protected RecyclerView chatRecyclerview;
    /**
     * Single backing list for both presenter responses; the adapter is handed this same instance,
     * so order here is display order.
     */
    protected List<ChatGroupItem> allList=new ArrayList<>();
    protected OnionRecycleAdapter<ChatGroupItem> mAdapter;
    @BindView(R.id.title_left_iv)
    ImageView backImage;
    /**
     * Set only in setTitleText, from whether the launching intent carried a "shareBean" extra; the
     * item click handler branches on it.
     */
    private boolean isShare;//分享平台
    private ImShareGlobalEntity globalEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView, since setTitleText may hide backImage and initView
        // configures chatRecyclerview.
        setContentRes();
        initView();
        getChatGroupList();

    }

    protected void setContentRes() {
        setContentView(R.layout.activity_chat_gropu_list);
        ButterKnife.bind(this);
    }

    protected void initView() {
        // Runs before the click listener is installed so isShare and globalEntity are already
        // settled when the first tap arrives.
        setTitleText();


        chatRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        chatRecyclerview.addItemDecoration(new DividerItemDecoration( mContext, 1));
        mAdapter = new OnionRecycleAdapter<ChatGroupItem>(R.layout.item_chatlist,allList) {
            @Override
            protected void convert(BaseViewHolder helper, ChatGroupItem item) {
                super.convert(helper, item);

                // Only the first row gets a 10dp top margin, giving the list a gap under the
                // title. Every other row is reset to 0 because holders are recycled and could
                // otherwise keep the first row's margin. The cast assumes chatRootLayout sits
                // inside a LinearLayout.
                int topLeftBottomRightTwenty = ScreenUtils.dip2px(mContext,(float) 10);
                View view = helper.getView(R.id.chatRootLayout);
                if (helper.getLayoutPosition() == 0) {
                    ((LinearLayout.LayoutParams)view.getLayoutParams()).topMargin = topLeftBottomRightTwenty;
                } else {
                    ((LinearLayout.LayoutParams)view.getLayoutParams()).topMargin = 0;
                }

                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.avatar);
                // The title is preferred for display and the name is used only when the title is
                // empty.
                if(!TextUtils.isEmpty(item.title)){
                    ((TextView) helper.getView(R.id.tv_gropuname)).setText(item.title);
                }else if(!TextUtils.isEmpty(item.name)){
                    ((TextView) helper.getView(R.id.tv_gropuname)).setText(item.name);
                }
                // avatarpath is a local file path, filled in by coreAvater from the chat group
                // cache, and is decoded straight from disk; without it the default head image is
                // shown.
                if (TextUtils.isEmpty(item.avatarpath)) {
                    simpleDraweeView.setImageResource(R.mipmap.head_nor);
                }else{
                    simpleDraweeView.setImageBitmap(BitmapFactory.decodeFile(item.avatarpath));
                }
            }
        };
        chatRecyclerview.setAdapter(mAdapter);

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转到聊天界面
                if (isShare){//分享平台
                    // In share mode the group name shown in the dialog prefers name over title,
                    // the reverse of the row display.
                    final ChatGroupItem bean = mAdapter.getItem(position);
                    String groupName=bean.name;
                    if(TextUtils.isEmpty(groupName)){
                        groupName=bean.title;
                    }
                    DialogManager.showImShareDialog(mContext,groupName,globalEntity,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The confirm handler logs the share event and opens the group chat
                            // with the shared entity attached. It then finishes this picker so
                            // that back from the chat does not return here.
                            TongjiUtil.tongJiOnEvent(ChatGropuListActivity.this,getResources().getString(R.string.id_share_confirm));
                            Intent intent = new Intent(mContext, ChatActivity.class);
                            intent.putExtra("chatType", 2);
                            intent.putExtra("userId", bean.imId);
                            intent.putExtra("params4", 1);
                            intent.putExtra("shareBean", globalEntity);
                            startActivity(intent);
                            finish();
                        }
                    });

                }else {
                    // Outside share mode the chat opens with the same group extras but no
                    // shareBean, and this list stays on the back stack.
                    ChatGroupItem chatGroupItem = allList.get(position);
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("chatType", 2);
                    intent.putExtra("userId", chatGroupItem.imId);
                    intent.putExtra("params4", 1);
                    startActivity(intent);
                }
            }
        });

    }

    protected void getChatGroupList() {
        // Both requests start together and their results arrive independently through
        // upActivityChatList and upClassificationChatList.
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getList();//所有列表
        getPresenter().getFenzuList();//分组列表
    }

    /**
     * 设置title的文本。
     */
    private void setTitleText(){
        //确定是否分享过来的平台
        globalEntity = (ImShareGlobalEntity) getIntent().getSerializableExtra("shareBean");
        // Share mode is decided only by whether the extra is present; its contents are not checked
        // here.
        if(globalEntity!=null){
            isShare=true;
        }

        if (!isShare) {
            initTitleText("讨论组");
        } else {
            initTitleText("选择一个讨论组");
            // In share mode a "取消" text replaces the hidden back image, and both simply finish the
            // screen.
            setTitleLeftText("取消", new Action1<View>() {
                @Override
                public void call(View view) {
                    finish();
                }
            });
            backImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Results of getList always go to the front of allList, whichever response lands first. For
     * example, if [C1, C2] is appended first and then [D1] arrives, the list becomes [D1, C1, C2].
     */
    public void upActivityChatList(List<ChatGroupItem> chatGroupList) {
        allList.addAll(0,chatGroupList);
        mAdapter.setNewData(allList);
    }
    public void upClassificationChatList(List<ChatGroupItem> chatGroupItems){
        allList.addAll(chatGroupItems);
        mAdapter.setNewData(allList);
    }

    /**
     * For each item it looks up the cached group by imId and the current clazzId. When the group
     * is absent or has no avatar path, it saves the item's data, keeping any cached groupType and
     * recomputing the can-talk flag from endTime and userList. It then re-reads the cache and
     * copies an avatar path if one now exists. A cached path is copied directly. This is the only
     * method here that dismisses the loading view shown by getChatGroupList.
     */
    public void coreAvater(List<ChatGroupItem> chatGroupItems){
        for (ChatGroupItem chatItem:chatGroupItems){
            ChatGroup chatGroup=DBManager.selectChatGroup(chatItem.imId,TApplication.getInstance().clazzId);
            if(chatGroup==null||TextUtils.isEmpty(chatGroup.avatarpath)){
                int cantTalk=ChatGroupInfoUtil.getChatGroupChatAble(chatItem.endTime,chatItem.userList);
                DBManager.saveChatGroup(chatItem.title,chatItem.endTime,chatItem.imId,chatItem.userList,chatItem.identification+"",chatItem.courseId,cantTalk,TApplication.getInstance().clazzId,chatGroup==null?null:chatGroup.groupType);
                ChatGroup chatGroup1=DBManager.selectChatGroup(chatItem.imId,TApplication.getInstance().clazzId);
                if(chatGroup1!=null&&!TextUtils.isEmpty(chatGroup1.avatarpath)){
                    chatItem.avatarpath=chatGroup1.avatarpath;
                }
            }else{
                chatItem.avatarpath=chatGroup.avatarpath;
            }
        }

        mAdapter.setNewData(chatGroupItems);
        DialogManager.getInstance().dismissNetLoadingView();
    }
}
