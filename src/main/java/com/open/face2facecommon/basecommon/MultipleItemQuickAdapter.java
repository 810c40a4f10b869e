/*
 * Maps home-screen list item type codes to layouts for a multi-type RecyclerView adapter. Which
 * constructor is called picks the set of layouts, and the two sets share some codes but map them
 * to different layouts. Binding does nothing here, so filling the views is left to subclasses or
 * other code.
 */
package com.open.face2facecommon.basecommon;

import android.content.Context;

import com.renlarel.common.view.recyclerview.BaseMultiItemQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.entity.MultiItemEntity;
import com.open.face2facecommon.R;

import java.util.List;

public class MultipleItemQuickAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T> {

    private String TAG = "MultipleItemQuickAdapter";


    /**
     * Layout set used with the context overload. Code 103 maps to the teacher sign item, 109 to
     * the course label and 113 to the live item. The context argument is not stored.
     */
    public MultipleItemQuickAdapter(Context context, List<T> data) {
        super(data);

        addItemType(100, R.layout.home_all_sign_label);
        addItemType(103, R.layout.teacher_home_sign_item);
        addItemType(109, R.layout.home_courses_label);
        addItemType(112, R.layout.home_today_courses_item);
        addItemType(113, R.layout.home_live_item);

        addItemType(106, R.layout.home_all_sign_item);
        addItemType(115, R.layout.home_all_courses_label);


    }

    /**
     * Layout set without a context: 103 is the student sign item, 109 is the student course label
     * and 118 is the evaluation item. There is no 106 or 113, so items of those types have no
     * layout here.
     */
    public MultipleItemQuickAdapter(List<T> data) {
        super(data);

        addItemType(100, R.layout.home_all_sign_label);
        addItemType(103, R.layout.student_home_sign_item);
        addItemType(109, R.layout.student_home_courses_label);
        addItemType(112, R.layout.home_today_courses_item);
        addItemType(115, R.layout.home_all_courses_label);
        addItemType(118, R.layout.home_pingjia_fansi_item);

    }

    /**
     * Left empty, so an item's views show only what their layout defines unless a subclass
     * overrides this.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final T item) {
    }

}
