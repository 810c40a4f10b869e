/*
 * Shows the class members of type STUDENT from the local cache and lets the user confirm or go
 * back. If the cache has students, the adapter is built at once and refreshed after
 * ChatGroupInfoUtil fetches the class members. If it is empty, the empty view shows, and the
 * adapter is built only if the fetch brings students. The back icon closes the screen, and the
 * confirm text closes it with result code 6.
 */
package com.open.face2facestudent.business.member;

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

import com.renlarel.common.view.RecyclerViewDecoration;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.factory.cache.DBManager;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.ClazzMemberBase;
import com.open.face2facestudent.utils.ChatGroupInfoUtil;

import java.util.List;

import rx.functions.Action1;

public class SelectStudentActivity extends BaseActivity {
    @BindView(R.id.recyclerView)    RecyclerView recyclerView;
    @BindView(R.id.right_tv)
    TextView tvRight;
    @BindView(R.id.title_tv)    TextView tvTitle;
    @BindView(R.id.toggle_iv)   ImageView ivToggle;
    @BindView(R.id.no_data_view) LinearLayout no_data_view;
    /**
     * Null until students are found, either in onCreate or in the fetch callback.
     */
    private SelectStudentAdapter selectStudentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectstudent_list);
        ButterKnife.bind(this);
        ivToggle.setImageResource(R.mipmap.icon_back_allclass);
        tvTitle.setText("选择学员");
        // SelectExpertActivity uses the same layout and leaves right_tv alone; here it is made
        // visible as the confirm button.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("确定");

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerViewDecoration());
        final List<ClazzMember> clazzMembers = DBManager.selectClazzMemberWithType("STUDENT",
                TApplication.getInstance().clazzId);
        if(clazzMembers != null && !clazzMembers.isEmpty()){
            selectStudentAdapter = new SelectStudentAdapter(clazzMembers);
            recyclerView.setAdapter(selectStudentAdapter);
            //拉取最新班级成员后刷新列表
            ChatGroupInfoUtil.getClassMemberList(new Action1<ClazzMemberBase>() {
                @Override
                public void call(ClazzMemberBase clazzMemberBase) {
                    // The cache is read again after the fetch rather than using clazzMemberBase.
                    // setNewData then replaces the list even if it comes back empty.
                    final List<ClazzMember> clazzMembers = DBManager.selectClazzMemberWithType("STUDENT",
                            TApplication.getInstance().clazzId);
                    selectStudentAdapter.setNewData(clazzMembers);
                }
            });
        }else{
            // With an empty cache the list is built once the server fetch returns.
            no_data_view.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ChatGroupInfoUtil.getClassMemberList(new Action1<ClazzMemberBase>() {
                @Override
                public void call(ClazzMemberBase clazzMemberBase) {
                    final List<ClazzMember> members = DBManager.selectClazzMemberWithType("STUDENT",
                            TApplication.getInstance().clazzId);
                    // If the fetch still yields no students, nothing changes and the empty view
                    // stays.
                    if(members != null && !members.isEmpty()){
                        selectStudentAdapter = new SelectStudentAdapter(members);
                        recyclerView.setAdapter(selectStudentAdapter);
                        no_data_view.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @OnClick({R.id.toggle_iv, R.id.right_tv})
    public  void onClick(View view){
        switch (view.getId()){
            case R.id.toggle_iv:
                finish();
                break;
            case R.id.right_tv:
                // setResult is called with code 6 and no data Intent.
                setResult(6);
                finish();
                break;
        }
    }
}
