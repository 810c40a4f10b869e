/*
 * Lists the class members of type PROFESSOR so the user can pick one, and returns the pick to the
 * caller. onCreate fills the list from the local DBManager cache at once, then asks
 * ChatGroupInfoUtil to fetch the class members. When that callback fires, it reloads the cached
 * professors into the same adapter. Tapping a row returns the member as a Parcelable under
 * SELECT_EXPERT with result code RESULT_EXPERT.
 */
package com.open.face2facestudent.business.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.RecyclerViewDecoration;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.factory.cache.DBManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.ClazzMemberBase;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.ChatGroupInfoUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SelectExpertActivity extends BaseActivity {
    private AvatarHelper avatarHelper;
    @BindView(R.id.recyclerView)    RecyclerView recyclerView;
    @BindView(R.id.title_tv)    TextView tvTitle;
    @BindView(R.id.toggle_iv)   ImageView ivToggle;
    @BindView(R.id.no_data_view) LinearLayout no_data_view;

    /**
     * The result code sent with the chosen expert, so a caller must test for 11 rather than
     * RESULT_OK.
     */
    public final static int RESULT_EXPERT=11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectstudent_list);
        ButterKnife.bind(this);
        ivToggle.setImageResource(R.mipmap.icon_back_allclass);
        tvTitle.setText("选择专家");
        avatarHelper = new AvatarHelper();

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerViewDecoration());
        final List<ClazzMember> clazzMembers = DBManager.selectClazzMemberWithType("PROFESSOR",
                TApplication.getInstance().clazzId);
        // With an empty cache the empty view shows until the refresh brings members.
        if(clazzMembers == null || clazzMembers.isEmpty()){
            no_data_view.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
            final OnionRecycleAdapter<ClazzMember> onionRecycleAdapter = new OnionRecycleAdapter<ClazzMember>(R.layout.selectexpert_item,
                    clazzMembers != null ? clazzMembers : new ArrayList<ClazzMember>()){
                @Override
                protected void convert(BaseViewHolder helper, final ClazzMember item) {
                    super.convert(helper, item);
                    TextView tvMemberName = helper.getView(R.id.member_name);
                    tvMemberName.setText(item.nikeName);
                    SimpleDraweeView imageView= helper.getView(R.id.member_icon);
                    avatarHelper.initAvatar(imageView,item.avatar,String.valueOf(item.memberid),""+ TApplication.getInstance().clazzId);

                    // The listener is set each time a row is bound, so a recycled row returns the
                    // member it now shows.
                    helper.getView(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent data = new Intent();
                            Bundle bundle = new Bundle();
                            // The member travels in a Bundle under SELECT_EXPERT, which requires
                            // ClazzMember to be Parcelable.
                            bundle.putParcelable("SELECT_EXPERT", item);
                            data.putExtras(bundle);
                            setResult(RESULT_EXPERT, data);
                            finish();
                        }
                    });
                }
            };
            recyclerView.setAdapter(onionRecycleAdapter);
            //拉取最新班级成员后刷新列表
            ChatGroupInfoUtil.getClassMemberList(new Action1<ClazzMemberBase>() {
                @Override
                public void call(ClazzMemberBase clazzMemberBase) {
                    // The callback ignores clazzMemberBase and reads the cache again, so it relies
                    // on the fetch having written the new members to DBManager.
                    final List<ClazzMember> clazzMembers = DBManager.selectClazzMemberWithType("PROFESSOR",
                            TApplication.getInstance().clazzId);
                    onionRecycleAdapter.setNewData(clazzMembers);
                    // Only a non-empty result switches the views. If the refresh still finds no
                    // professors, the empty view from onCreate stays.
                    if(clazzMembers != null && !clazzMembers.isEmpty()){
                        no_data_view.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            });
    }

    /**
     * Only toggle_iv is bound to this method, so the switch has one case, and that case closes the
     * screen.
     */
    @OnClick({R.id.toggle_iv})
    public  void onClick(View view){
        switch (view.getId()){
            case R.id.toggle_iv:
                finish();
                break;
        }
    }
}
