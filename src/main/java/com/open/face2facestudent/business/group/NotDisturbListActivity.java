/*
 * Lists chat groups with a per-group switch that turns message push on or off. Loading the groups
 * is inherited; this class supplies its own layout, title and row adapter. Each row shows the
 * group's title, or its name when the title is empty. It shows a marker line when the group's imId
 * equals the app's current group id. The switch image reflects whether the group is in the user's
 * stored no-notify set. A tap updates that set through GroupUtils, refreshes the notifier and
 * flips the item's in-memory flag.
 */
package com.open.face2facestudent.business.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easechat.F2fEaseHelper;
import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.DividerItemDecoration;
import com.renlarel.utils.GroupUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.factory.subgroup.ChatGroupItem;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.member.ChatGropuListActivity;

public class NotDisturbListActivity extends ChatGropuListActivity {
    TextView tvTitle;
    String groupImId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupImId = TApplication.getInstance().getGroupImId();
    }

    @Override
    protected void setContentRes() {
        setContentView(R.layout.activity_not_disturb_list);
    }

    @Override
    protected void getChatGroupList() {
        super.getChatGroupList();
    }

    @Override
    protected void initView() {
        chatRecyclerview = (RecyclerView) findViewById(R.id.chat_recyclerview);
        tvTitle = (TextView) findViewById(R.id.title_tv);
        ImageView backImage = (ImageView) findViewById(R.id.toggle_iv);
        tvTitle.setText(getResources().getString(R.string.group_setting));
        initRecuycleView();
        //数据埋点
        TongjiUtil.tongJiOnEvent(getApplicationContext(), "id_group_push");
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecuycleView() {
        chatRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        chatRecyclerview.addItemDecoration(new DividerItemDecoration(mContext, 1));
        mAdapter = new OnionRecycleAdapter<ChatGroupItem>(R.layout.item_disturbgroup, allList) {
            @Override
            protected void convert(BaseViewHolder helper, ChatGroupItem item) {
                super.convert(helper, item);
                View lineView = helper.getView(R.id.line_wrap);
                // The marker line appears only on the row whose imId matches groupImId, which is
                // read in onCreate.
                if (item != null && item.imId.equals(groupImId)) {
                    lineView.setVisibility(View.VISIBLE);
                } else {
                    lineView.setVisibility(View.GONE);
                }
                // The title wins over the name; when both are empty the text is left as it was,
                // possibly from a recycled row.
                if (!TextUtils.isEmpty(item.title)) {
                    ((TextView) helper.getView(R.id.chatgroup_tv)).setText(item.title);
                } else if (!TextUtils.isEmpty(item.name)) {
                    ((TextView) helper.getView(R.id.chatgroup_tv)).setText(item.name);
                }
                ImageView slideSwitch = (ImageView) helper.getView(R.id.chatgroup_switch);
                String groupId = item.imId;
                // isEnquiries caches the lookup, so the stored set is read only the first time an
                // item is bound. After that, isDisturb on the item is the value used.
                if (item.isEnquiries == false) {
                    item.isDisturb = GroupUtils.getUnNotifyGroups(TApplication.getInstance().userId).contains(groupId);
                    item.isEnquiries = true;
                }
                slideSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isDisturb true means the group is muted, so this branch unmutes it: it
                        // removes the group from the stored set, refreshes the notifier and shows
                        // the open icon.
                        if (item.isDisturb) {//消息免打扰开放中
                            showToast("打开消息推送");
                            GroupUtils.removeUnNotify(groupId, TApplication.getInstance().userId);
                            F2fEaseHelper.getInstance().getNotifier().updateUnNotify();
                            slideSwitch.setImageResource(R.mipmap.icon_discussion_open);
                            // The flag is flipped after the store changes, so the next bind draws
                            // the icon that matches.
                            item.isDisturb = !item.isDisturb;
                        } else {//消息免打扰关闭中
                            showToast("关闭消息推送");
                            GroupUtils.addUnNotify(groupId, TApplication.getInstance().userId);
                            F2fEaseHelper.getInstance().getNotifier().updateUnNotify();
                            slideSwitch.setImageResource(R.mipmap.icon_discussion_close);
                            item.isDisturb = !item.isDisturb;
                        }

                    }
                });

                // The icon is set on every bind because a recycled view may still show the
                // previous row's state.
                if (item.isDisturb) {
                    slideSwitch.setImageResource(R.mipmap.icon_discussion_close);
                } else {
                    slideSwitch.setImageResource(R.mipmap.icon_discussion_open);
                }
            }
        };
        chatRecyclerview.setAdapter(mAdapter);
    }
}
