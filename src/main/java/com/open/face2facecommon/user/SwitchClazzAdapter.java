/*
 * Lists classes to switch between, marks the one whose identification equals the current class id,
 * and reports taps through an RxJava Action1 callback. Its filter keeps the classes whose name or
 * project name contains the search text. It swaps the matches into the adapter, or shows a
 * separate empty-state view when nothing matches. The filter also stores the search text, which
 * convert uses to color the first match in each row orange.
 */
package com.open.face2facecommon.user;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ClassEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 切换班级列表Adapter
 */

public class SwitchClazzAdapter extends BaseQuickAdapter<ClassEntity> implements Filterable {
    /**
     * Id of the currently selected class; convert compares it with each item's identification to
     * decide whether the check mark shows.
     */
    private long clazzId;
    public Action1<ClassEntity> ItemClick;
    /**
     * 过滤器
     */
    private ClazzFilter filter;

    /**
     * The list given at construction. Every search iterates over this list, and an empty search
     * returns it whole.
     */
    private List<ClassEntity> mData;

    /**
     * Set to empty in the constructor and afterwards only by publishResults.
     */
    private String mKeyWrold;
    private View no_data_view;

    public SwitchClazzAdapter(List<ClassEntity> data, long clazzId, View no_data_view) {
        super(R.layout.item_switchclazz, data);
        mKeyWrold = "";
        mData = data;
        this.clazzId = clazzId;
        this.no_data_view = no_data_view;
    }


    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ClazzFilter();
        }
        return filter;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassEntity item) {
        TextView title = helper.getView(R.id.class_note);
        title.setText(item.name);
        TextView tv_project = helper.getView(R.id.tv_project);
        tv_project.setText(item.projectName);
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.class_icon);
        simpleDraweeView.setImageURI(item.logo);
        // Visibility is set in both branches because row views are recycled and would otherwise
        // keep the previous row's state.
        if (clazzId == item.identification) {
            helper.getView(R.id.select_image).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.select_image).setVisibility(View.INVISIBLE);
        }
        helper.getView(R.id.s_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemClick != null) {
                    ItemClick.call(item);
                }
            }
        });
        // Only the first occurrence is colored. For the name "Class A1" and the keyword "A1",
        // indexOf gives 6 and the span covers characters 6 to 8. With no keyword, the plain text
        // set above stays.
        if (!TextUtils.isEmpty(mKeyWrold)) {
            String str = item.name;
            if (!TextUtils.isEmpty(str) && str.indexOf(mKeyWrold) != -1) {
                SpannableStringBuilder span = new SpannableStringBuilder(str);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#fe7d22")), str.indexOf(mKeyWrold), str.indexOf(mKeyWrold) + mKeyWrold.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.class_note, span);
            }

            String str1 = item.projectName;
            if (!TextUtils.isEmpty(str1) && str1.indexOf(mKeyWrold) != -1) {
                SpannableStringBuilder span = new SpannableStringBuilder(str1);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#fe7d22")), str1.indexOf(mKeyWrold), str1.indexOf(mKeyWrold) + mKeyWrold.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_project, span);
            }
        }
    }


    public void setItemClick(Action1<ClassEntity> itemClick) {
        ItemClick = itemClick;
    }

    class ClazzFilter extends Filter {

        /**
         * Runs on a worker thread, so it only reads mData and builds results. View and field
         * updates wait for publishResults on the main thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            String searchContent = charSequence.toString();
            FilterResults filterResults = new FilterResults();
            if (TextUtils.isEmpty(searchContent)) {
                filterResults.values = mData;//返回全部数据的列表
            } else {
                // The keyword used by convert for highlighting is stored when the results are
                // published.
                //遍历全部数据的对象列表，挑选出符合检索关键字的对象
                List<ClassEntity> fiClassEntities = new ArrayList<>();
                for (ClassEntity classEntity : mData) {
                    // Matching is a case-sensitive substring search. Because && binds tighter than
                    // ||, this reads as "name matches" or "project name matches".
                    if (!TextUtils.isEmpty(classEntity.name) && classEntity.name.contains(searchContent) || !TextUtils.isEmpty(classEntity.projectName) && classEntity.projectName.contains(searchContent)) {
                        fiClassEntities.add(classEntity);
                    }
                }
                filterResults.values = fiClassEntities;//filterResults  只接受Object的一个对象
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Stored here on the main thread, so the rows rebound after setNewData highlight the
            // same text they were filtered by.
            mKeyWrold = TextUtils.isEmpty(charSequence) ? "" : charSequence.toString();
            List<ClassEntity> filterClassEntities = (List<ClassEntity>) filterResults.values;
            // A null or empty result shows the empty view and clears its click listener. The
            // adapter data is not replaced in this branch.
            if (filterClassEntities == null || filterClassEntities.isEmpty()) {
                no_data_view.setVisibility(View.VISIBLE);
                no_data_view.setOnClickListener(null);
            } else {
                setNewData(filterClassEntities);
                no_data_view.setVisibility(View.GONE);
            }
        }
    }
}
