/*
 * Lists members with their avatars and filters them by name while the user types.
 * setContactEntityList supplies the full list and the empty-state view, and getFilter builds a
 * ContactFilter from them, or hands the current list to the existing one. The filter keeps the
 * members whose names contain the typed text, stores that text for convert() to highlight, swaps
 * the shown data and toggles the empty view. A tap passes the member to the ItemClick callback,
 * and each non-empty result is reported to the FilterListener.
 */
package com.open.face2facecommon.remindingmember;

import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.MemberManagmentBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.open.face2facecommon.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SearchMemberAdapter<P extends MemberManagmentBean> extends BaseQuickAdapter<P> implements Filterable {

    private LinearLayout no_data_view;

    /**
     * Holds the list given to setContactEntityList by reference; getFilter passes it to the filter
     * as the search source.
     */
    List<P> allContactEntityList;

    /**
     * Last query published by the filter; convert() colours its first match in each name, and it
     * stays empty until a filter result arrives.
     */
    private String keyWrold="";

    /**
     * Must be set through setItemClick before any row is tapped, because the row click handler
     * calls it directly.
     */
    public Action1<P> ItemClick;

    /**
     * Set through setAction; publishResults calls it only for non-empty results.
     */
    public FilterListener action;

    public interface FilterListener {
        void onFilter(List<? extends MemberManagmentBean> list);
    }

    public void setItemClick(Action1<P> ItemClick){
        this.ItemClick = ItemClick;
    }


    public SearchMemberAdapter(List<P> data) {
        super(R.layout.item_remindingmember_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final P item) {

        // Each bind evicts the avatar URI from the memory and disk caches before loading it, so
        // the image is fetched again; an empty URI shows the default avatar.
        SimpleDraweeView iv_avatar = (SimpleDraweeView) helper.getView(R.id.iv_avatar);

        if (!TextUtils.isEmpty(item.getMiniAvatar())) {
            Uri imgurl = Uri.parse(item.getMiniAvatar());
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.evictFromMemoryCache(imgurl);
            imagePipeline.evictFromDiskCache(imgurl);
            imagePipeline.evictFromCache(imgurl);
            iv_avatar.setImageURI(imgurl);
        }else{
            iv_avatar.setImageResource(R.mipmap.ic_avatar);
        }


        String name = item.getName();
        helper.setText(R.id.tv_clazz_member_name, item.getName());
        // Only the first match is coloured. For name "Zhang Li" and query "Li", indexOf gives 6,
        // so characters 6 to 8 are shown in #fe7d22.
        if(!TextUtils.isEmpty(keyWrold) && !TextUtils.isEmpty(name) && name.indexOf(keyWrold) != -1){
            SpannableStringBuilder style=new SpannableStringBuilder(name);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#fe7d22")), name.indexOf(keyWrold),name.indexOf(keyWrold)+keyWrold.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setText(R.id.tv_clazz_member_name, style);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemClick.call(item);
            }
        });
    }

    /**
     * Call before getFilter: the list becomes the search source, and the view passed in is shown
     * or hidden by publishResults.
     */
    public void setContactEntityList(List<P> ContactEntityList,LinearLayout no_data_view) {
        allContactEntityList = new ArrayList<>();
        allContactEntityList = ContactEntityList;
        this.no_data_view=no_data_view;
    }

    private ContactFilter filter;

    /**
     * The filter instance is reused, but its source is refreshed on every call, so a later
     * setContactEntityList takes effect on the next filter() call.
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ContactFilter(allContactEntityList);
        } else {
            filter.setClazzMemberList(allContactEntityList);
        }
        return filter;
    }



    private class ContactFilter extends Filter {
        private List<P> original;


        public ContactFilter(List<P> list) {
            original = list;
        }

        public void setClazzMemberList(List<P> list) {
            original = list;
        }


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Filter runs this on a worker thread. keyWrold, read by convert() for highlighting,
            // is set in publishResults() on the main thread.
            String prefixString = constraint.toString();
            FilterResults results = new FilterResults();


            // An empty query returns the full source list itself, without copying it.
            if (prefixString == null || prefixString.length() == 0) {
                results.values = original;
                results.count = original.size();
            } else {
                List<P> mList = new ArrayList<>();
                for (final P memberManagmentBean : original) {
                    // Matching is a case-sensitive substring test on the name, and members with
                    // empty names never match. For the query "Li", "Zhang Li" matches and "zhang
                    // li" does not.
                    if ((!TextUtils.isEmpty(memberManagmentBean.getName()))&&(memberManagmentBean.getName().contains(prefixString))) {
                        mList.add(memberManagmentBean);
                    }
                }
                results.values = mList;
                results.count = mList.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<P> contactEntityList = (List<P>) results.values;
            // The query is stored before setNewData, so rows rebound by it highlight the new text.
            keyWrold = constraint == null ? "" : constraint.toString();

            // A non-empty result replaces the data, hides the empty view and notifies the
            // listener; an empty result shows an empty list and the empty view, and the listener
            // is not called.
            if (contactEntityList != null&&!contactEntityList.isEmpty()) {
                setNewData(contactEntityList);
                no_data_view.setVisibility(View.GONE);
                action.onFilter(contactEntityList);
            } else {
                contactEntityList = new ArrayList<>();
                setNewData(contactEntityList);
                no_data_view.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setAction(FilterListener action){
        this.action = action;
    }
}
