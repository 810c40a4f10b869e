package com.open.face2facestudent.business.adapter;

import android.text.TextUtils;
import android.view.View;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facestudent.R;

import java.util.List;

import rx.functions.Action2;

/**
 * Rows of the course management list: course name and main lecturer in a row that swipes open a
 * delete button. The delete button hands the row's swipe layout and course to the action set with
 * setDeletItem; subclasses add per-row behaviour through onConvert.
 */
public class CoursesAdapter extends BaseQuickAdapter<CoursesBean> {

    private Action2<View, CoursesBean> deletItem;

    public CoursesAdapter(List<CoursesBean> data) {
        super(R.layout.courses_manager_item, data);
    }

    public void setDeletItem(Action2<View, CoursesBean> deletItem) {
        this.deletItem = deletItem;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CoursesBean bean) {
        helper.setText(R.id.courses_manager_name, bean.getName());
        String lecturer = bean.getMainTeacherName();
        if (TextUtils.isEmpty(lecturer) && bean.getMainTeacher() != null) {
            lecturer = bean.getMainTeacher().getName();
        }
        helper.setText(R.id.courses_manager_lecturer, TextUtils.isEmpty(lecturer) ? "暂无授课专家" : lecturer);
        helper.getView(R.id.courses_manager_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deletItem != null) {
                    deletItem.call(helper.getView(R.id.swipe_layout), bean);
                }
            }
        });
        onConvert(helper, bean);
    }

    /**
     * Called last in convert; does nothing by default.
     */
    protected void onConvert(BaseViewHolder helper, CoursesBean bean) {
    }
}
