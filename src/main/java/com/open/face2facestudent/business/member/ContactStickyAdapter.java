/*
 * Lists class members with avatars and nicknames and supports searching them by nickname. The
 * owner hands over the full member list and an empty-state view through setContactEntityList.
 * getFilter then returns a ContactFilter over that list, keeping one filter instance and
 * refreshing its source on each call. The filter keeps the members whose nickname contains the
 * query and stores the query for convert to highlight. It then swaps the adapter data and toggles
 * the empty-state view, reporting non-empty results to FilterListener.
 */
package com.open.face2facestudent.business.member;

import android.graphics.Color;
import android.net.Uri;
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
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.ClazzMember;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.open.face2facestudent.R;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class ContactStickyAdapter extends BaseQuickAdapter<ClazzMember> implements Filterable {

    public UserBean userBean=PreferencesHelper.getInstance().getBean(UserBean.class);
    private ContactFilter filter;

    public FilterListener action;

    /**
     * Written by publishResults and read by convert to highlight matches. It stays "" when no
     * search is active.
     */
    private String keyWrold="";

    public void setAction(FilterListener action) {
        this.action = action;
    }

    public interface FilterListener{
        void onFilter(List<ClazzMember>contactEntities);
    }
    /**
     * Must be called before getFilter is used, because the filter iterates this list and
     * publishResults shows or hides this no-data view.
     */
    public void setContactEntityList(List<ClazzMember> ContactEntityList,LinearLayout no_data_view) {
        allContactEntityList= new ArrayList<>();
        allContactEntityList=  ContactEntityList;
        this.no_data_view=no_data_view;
    }
    List<ClazzMember>allContactEntityList;
    private LinearLayout no_data_view;

    public ContactStickyAdapter(int layoutResId, List<ClazzMember> data) {
        super(layoutResId, data);
    }

    public ContactStickyAdapter(List<ClazzMember> data) {
        super(R.layout.clazz_member_sticky_itme_layout , data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ClazzMember item) {
        SimpleDraweeView iv_avatar = (SimpleDraweeView) helper.getView(R.id.iv_avatar);
        // All cached copies of the avatar are evicted before loading, so each bind fetches the
        // image fresh and an avatar changed under the same URL is not shown stale.
        if(!TextUtils.isEmpty(item.avatar)){
            Uri imgurl = Uri.parse(item.avatar);
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.evictFromMemoryCache(imgurl);
            imagePipeline.evictFromDiskCache(imgurl);
            imagePipeline.evictFromCache(imgurl);
            iv_avatar.setImageURI(imgurl);
        }else{
            iv_avatar.setImageResource(R.mipmap.ic_avatar);
        }

        String name = item.nikeName;
        helper.setText(R.id.tv_clazz_member_name,item.nikeName);
        // Only the first occurrence of the query is coloured. For example, name "Anna" with query
        // "nn" gives indexOf 1 and a span from 1 to 3. The matching is case-sensitive, like the
        // filter's contains check.
        if (!TextUtils.isEmpty(keyWrold)) {
            if(!TextUtils.isEmpty(name) && name.indexOf(keyWrold)!=-1){//删选符合条件
                SpannableStringBuilder style = new SpannableStringBuilder(name);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#fe7d22")), name.indexOf(keyWrold), name.indexOf(keyWrold) + keyWrold.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_clazz_member_name,style);
            }

        }

    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // A single filter is reused, but its source is reset on every call so it always
            // filters the latest list from setContactEntityList.
            filter = new ContactFilter(allContactEntityList);
        }else{
            filter.setClazzMemberList(allContactEntityList);
        }
        return filter;
    }
    private class ContactFilter extends Filter {
        private List<ClazzMember> original;

        public ContactFilter(List<ClazzMember> original){
            this.original=original;
        }

        public void setClazzMemberList(List<ClazzMember> original){
            this.original=original;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            //保存过滤后的数据
            FilterResults results = new FilterResults();
            String searchContent=constraint.toString();
            // An empty query returns the original list itself as the result, restoring the full
            // member list.
            if(searchContent == null || searchContent .length() == 0) {
                //如果搜索框内容为空，就恢复数据
                List<ClazzMember> list=original;
                results.values = list;
                results.count = list.size();

            }else{
                List<ClazzMember> nweList=new ArrayList<>();
                for (ClazzMember item:original){
                    // Members with an empty nickname never match a non-empty query.
                    if(!TextUtils.isEmpty(item.nikeName)&&item.nikeName.contains(searchContent)){//删选符合条件
                        nweList.add(item);
                    }
                }
                results.values=nweList;
                results.count=nweList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The query is stored before setNewData so that rows rebound by the new data already
            // see it and highlight matches; an empty query clears highlighting.
            keyWrold = constraint == null ? "" : constraint.toString();
            List<ClazzMember> contactEntities1= (List<ClazzMember>) results.values;
            // An empty result shows a fresh empty list plus the no-data view and does not notify
            // the listener. Only a non-empty result reaches FilterListener.onFilter.
            if(contactEntities1==null||contactEntities1.isEmpty()){
                List<ClazzMember> contactEntities= new ArrayList<>();
                setNewData(contactEntities);
                no_data_view.setVisibility(View.VISIBLE);
            }else{
                setNewData(contactEntities1);
                no_data_view.setVisibility(View.GONE);
                action.onFilter(contactEntities1);
            }


        }
    }
}
