/*
 * Shows a list of class members in a filterable list, highlighting the current search keyword in
 * each member's name. A caller first hands over the full list and the empty-state view through
 * setContactEntityList, then filters through getFilter(). The Filter matches names on a background
 * thread. On the UI thread it then stores the keyword, swaps the adapter's data with setNewData,
 * shows or hides the empty view and notifies the FilterListener. convert reads the stored keyword
 * on every bind, so the highlight always follows the last published search.
 */
package com.open.face2facecommon.subgroup;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.MemberManagmentBean;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.utils.PreferencesUtils;
import com.open.face2facecommon.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CommonContactStickyAdapter<T extends MemberManagmentBean> extends BaseQuickAdapter<T>
        implements Filterable {

    public static final int FIRST_STICKY_VIEW = 1;
    public static final int NONE_STICKY_VIEW = 3;
    public static final int HAS_STICKY_VIEW = 2;
    List<T> allContactEntityList;

    public Action1<T> ItemClick;
    public Action1<T> deleteStudent;
    private ContactFilter filter;
    public FilterListener action;
    public UserBean userBean;

    private LinearLayout no_data_view;

    private String keyWrold = "";

    public CommonContactStickyAdapter(List<T> data,int layoutId) {
        super(layoutId, data);
        userBean = PreferencesUtils.getInstance().getBean(UserBean.class);
    }

    public void setItemClick(Action1<T> ItemClick) {
        this.ItemClick = ItemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        String name = item.getName();
        // The plain name is set first so that a recycled row never keeps an old highlight when
        // there is no match or no keyword.
        helper.setText(R.id.tv_clazz_member_name, item.getName());

        // Only the first occurrence is colored, and matching is case-sensitive. For example, with
        // keyword "an" and name "banana", indexOf gives 1, so only characters 1 to 3 are
        // highlighted.
        if (!TextUtils.isEmpty(keyWrold) && !TextUtils.isEmpty(name)) {
            if (name.indexOf(keyWrold) != -1) {
                SpannableStringBuilder style = new SpannableStringBuilder(name);
                style.setSpan (new ForegroundColorSpan(Color.parseColor("#fe7d22")), name.indexOf(keyWrold), name.indexOf(keyWrold) + keyWrold.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_clazz_member_name, style);
            }
        }
    }

    /**
     * Must be called before getFilter(), because the filter reads this list and publishResults
     * toggles no_data_view. The adapter keeps the caller's list object itself, so filtering
     * reflects later edits to it.
     */
    public void setContactEntityList(List<T> ContactEntityList, LinearLayout no_data_view) {
        allContactEntityList = new ArrayList<T>();
        allContactEntityList = ContactEntityList;

        this.no_data_view = no_data_view;
    }

    @Override
    public Filter getFilter() {
        // The filter is created once, and later calls point it at the current full list so that a
        // newer setContactEntityList takes effect.
        if (filter == null) {
            filter = new ContactFilter(allContactEntityList);
        } else {
            filter.setTList(allContactEntityList);
        }
        return filter;
    }

    private class ContactFilter extends Filter {

        private List<T> original;

        public ContactFilter(List<T> list) {
            this.original = list;
        }

        public void setTList(List<T> list){
            this.original=list;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String searchContent = constraint.toString();
            FilterResults results = new FilterResults();

            List<T> mList = null;
            // An empty search returns the full list instance itself, which restores every member.
            if (searchContent == null || searchContent.length() == 0) {
                mList = original;
                results.values = mList;
                results.count = mList.size();
            } else {
                // 查询通过
                mList = new ArrayList<>();
                for (T member : original) {
                    // Members with null or empty names are skipped, and contains is
                    // case-sensitive. For example, "Li" matches "Li Ming" but not "Aliya".
                    if (!TextUtils.isEmpty(member.getName()) && member.getName().contains(searchContent)) {
                        mList.add(member);
                    }
                }
                results.values = mList;
                results.count = mList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The keyword is saved before setNewData so that the rebinds it triggers already
            // highlight the new search term.
            keyWrold = constraint == null ? "" : constraint.toString();
            List<T> contactEntityList = (List<T>) results.values;

            // An empty result shows the empty-state view and does not call the listener. A
            // non-empty result hides that view and passes the filtered list to the listener.
            if (contactEntityList == null  || contactEntityList.isEmpty()) {
                contactEntityList = new ArrayList<T>();
                setNewData(contactEntityList);
                no_data_view.setVisibility(View.VISIBLE);
            } else {
                setNewData(contactEntityList);
                no_data_view.setVisibility(View.GONE);

                action.onFilter(contactEntityList);
            }
        }
    }


    public void setAction(FilterListener action) {
        this.action = action;
    }

    /**
     * This interface declares its own type parameter, separate from the adapter's T, and the
     * action field stores it as a raw type.
     */
    public interface FilterListener<T> {
        void onFilter(List<T> list);
    }
}
