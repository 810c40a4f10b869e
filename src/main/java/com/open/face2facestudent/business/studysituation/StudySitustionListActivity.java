/*
 * Shows a class's study ranking: a header with the signed-in user's name, avatar, rank and finish
 * rate sits above a list of students ranked by finish rate. initView builds the list and header,
 * shows a loading dialog and asks the presenter for both the ranking list and the personal
 * ranking. The presenter calls back onSucess with the list and onSucessPerson with the user's own
 * figures. While rows are bound, the adapter uses globalFinishRate and globalRank to give equal
 * finish rates a shared rank, and marks the top three and the current user.
 */
package com.open.face2facestudent.business.studysituation;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.frescophotowall.frescohelper.utils.DensityUtil;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.StrUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.studysituation.SituationItemBean;
import com.open.face2facecommon.factory.studysituation.StudentStudySituation;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.AvatarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 学情排行榜
 */
@RequiresPresenter(StudySitustionListPresenter.class)
public class StudySitustionListActivity extends BaseActivity<StudySitustionListPresenter> {
    /**
     * Holds the last ranking response; onSucess clears and refills it and checks it for emptiness.
     */
    ArrayList<SituationItemBean> list = new ArrayList<>();
    RecyclerView recyclerView;
    OnionRecycleAdapter<SituationItemBean> onionRecycleAdapter;
    TextView tv_rank;
    TextView tv_percent;

    LinearLayout no_data_view;
    TextView tv_empty;

    private double globalFinishRate = -1;//上一条记录的完成率
    private int globalRank = -1;//进行临时排名一样时后面相同
    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_situstion_list);
        initView();
    }

    private void initView() {

        initTitleText("学情排行榜");

        no_data_view = (LinearLayout) findViewById(R.id.no_data_view);
        tv_empty = (TextView)findViewById(R.id.tv_empty);

        recyclerView = (RecyclerView) findViewById(R.id.rv_situstion);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        // Inflated without a parent because the adapter attaches it itself through addHeaderView
        // below.
        View mHeadView = LayoutInflater.from(this).inflate(R.layout.study_situstion_head_view, null);
        SimpleDraweeView iv_avatar = (SimpleDraweeView) mHeadView.findViewById(R.id.iv_avatar);
        TextView tv_name = (TextView) mHeadView.findViewById(R.id.tv_name);
        tv_rank = (TextView) mHeadView.findViewById(R.id.tv_rank);
        tv_percent = (TextView) mHeadView.findViewById(R.id.tv_percent);

        onionRecycleAdapter = new OnionRecycleAdapter<SituationItemBean>(R.layout.situstion_sort_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, SituationItemBean item) {

                super.convert(helper, item);
                RelativeLayout rlRoot = helper.getView(R.id.rl_root);
                ImageView ivAvatarHonour = helper.getView(R.id.iv_avatar_honour);
                ImageView ivSort = helper.getView(R.id.iv_sort);
                SimpleDraweeView ivAvatar = helper.getView(R.id.iv_avatar);

                // Position of this row as the holder reports it; it becomes the rank of the first
                // row in a run of equal finish rates.
                int realPosition = helper.getPosition();
                helper.setText(R.id.tv_name, item.name);

                // Rows whose userId matches the signed-in user get a tinted background and orange
                // text. Every other row is reset to the default colours, which is needed because
                // recycled holders keep the colours of the row they showed before.
                if (item.userId == TApplication.getInstance().userId) {//本人高亮显示
                    rlRoot.setBackgroundColor(Color.parseColor("#fffaf7"));
                    helper.setTextColor(R.id.tv_name, Color.parseColor("#FD7E23"));
                    helper.setTextColor(R.id.tv_number, Color.parseColor("#FD7E23"));
                    helper.setTextColor(R.id.tv_integral, Color.parseColor("#FD7E23"));
                } else {
                    rlRoot.setBackgroundColor(getResources().getColor(R.color.ob_color_white));
                    helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.text_3));
                    helper.setTextColor(R.id.tv_number, getResources().getColor(R.color.text_9));
                    helper.setTextColor(R.id.tv_integral, getResources().getColor(R.color.text_9));
                }
                
                // Only rows without a server rank (-1) are ranked here. A row whose finish rate
                // differs from the last one seen takes its own position, while an equal rate
                // reuses the previous rank, so ties share a number: rates 0.9, 0.9, 0.8 at
                // positions 1, 2, 3 give ranks 1, 1, 3. The result is written back into the item,
                // so a later rebind keeps it and does not recompute it from whatever row was bound
                // last.
                if (item.rank == -1) {
                    if (item.finishRate != globalFinishRate) {//不相同
                        globalFinishRate = item.finishRate;
                        globalRank = realPosition;
                    }
                    item.rank = globalRank;
                }
                
                helper.setText(R.id.tv_number, item.rank + "");

                TextView tv_name = helper.getView(R.id.tv_name);
                // Ranks 1 to 3 show the medal and the avatar badge and cap the name at five ems to
                // leave room for them. Any other rank hides both images and lifts the width cap,
                // which a recycled holder would otherwise keep.
                switch (item.rank) {
                    case 1:
                        tv_name.setMaxEms(5);
                        ivAvatarHonour.setVisibility(View.VISIBLE);
                        ivSort.setVisibility(View.VISIBLE);
                        ivSort.setBackgroundResource(R.mipmap.img_integral_no1);
                        ivAvatarHonour.setBackgroundResource(R.mipmap.img_integral_first);

                        break;

                    case 2:
                        tv_name.setMaxEms(5);
                        ivAvatarHonour.setVisibility(View.VISIBLE);
                        ivSort.setVisibility(View.VISIBLE);
                        ivSort.setBackgroundResource(R.mipmap.img_integral_no2);
                        ivAvatarHonour.setBackgroundResource(R.mipmap.img_integral_two);

                        break;

                    case 3:
                        tv_name.setMaxEms(5);
                        ivAvatarHonour.setVisibility(View.VISIBLE);
                        ivSort.setVisibility(View.VISIBLE);
                        ivSort.setBackgroundResource(R.mipmap.img_integral_no3);
                        ivAvatarHonour.setBackgroundResource(R.mipmap.img_integral_three);

                        break;
                    default:
                        tv_name.setMaxWidth(Integer.MAX_VALUE);
                        ivAvatarHonour.setVisibility(View.GONE);
                        ivSort.setVisibility(View.GONE);
                        break;
                }

                new AvatarHelper().initAvatar(ivAvatar, item.avatar + "", item.userId + "", TApplication.getInstance().clazzId + "");
                // A finish rate of 0.5 is passed on as 50 and shown with a percent sign.
                helper.setText(R.id.tv_integral, StrUtils.decimal2returnString(item.finishRate * 100) + "%");

            }
        };
        recyclerView.setAdapter(onionRecycleAdapter);

        //头部
        tv_name.setText(PreferencesUtils.getInstance().getUserName());
        iv_avatar.setImageURI(PreferencesUtils.getInstance().getBean(UserBean.class).getAvatar());
        onionRecycleAdapter.addHeaderView(mHeadView);

        // The presenter dismisses this dialog when the list succeeds or when either request fails.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getSitustionList();
        getPresenter().getSitustionPersonal();

    }

    
    /**
     * The empty-data view is shown when the response holds no students.
     */
    public void onSucess(List<SituationItemBean> rankingBeens) {
        list.clear();
        list.addAll(rankingBeens);
        onionRecycleAdapter.setNewData(rankingBeens);

        if(EmptyUtil.isEmpty(list)){
            no_data_view.setVisibility(View.VISIBLE);
            tv_empty.setText("还没有学员，暂无排行");
        }
        
    }

    public void onSucessPerson(StudentStudySituation rankingBeen) {
        // A null personal result leaves the header unchanged. Otherwise the rate is shown as a
        // percentage, and the rank number inside 第N名 is found by its text, then coloured and
        // enlarged to 25dp.
        if (rankingBeen != null) {
            tv_percent.setText(StrUtils.decimal2returnString(rankingBeen.finishRate * 100) + "%");

            tv_rank.setText(new SpannableHelper("第" + rankingBeen.rank + "名")
                    .partTextViewColor(rankingBeen.rank + "", getResources().getColor(R.color.integral_c))
                    .partTextSize(rankingBeen.rank + "", DensityUtil.dip2px(this, 25))
            );

        }
    }

}
