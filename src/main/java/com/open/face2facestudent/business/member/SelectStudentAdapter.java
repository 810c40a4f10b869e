/*
 * Shows class members in a RecyclerView, one row per member with name, avatar and a checkbox, and
 * keeps checked members in the selection list from SelectStudentUtil. The adapter fetches that
 * list once, when it is constructed. Each bind first sets the checkbox from that list's contents,
 * then attaches a click listener that adds or removes the bound member as the box toggles.
 * setNewData swaps the backing list and redraws every row.
 */
package com.open.face2facestudent.business.member;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.factory.cache.ClazzMember;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.SelectStudentUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectStudentAdapter extends RecyclerView.Adapter<SelectStudentAdapter.ViewHolder> {

    private Context context;
    private List<ClazzMember> data;
    private AvatarHelper avatarHelper;
    /**
     * Reference returned by getSelectMember at construction; every row checks and changes
     * membership through this one list.
     */
    ArrayList<ClazzMember> selectMember;

    public SelectStudentAdapter(List<ClazzMember> data) {
        this.data = data;
        avatarHelper = new AvatarHelper();
        selectMember = SelectStudentUtil.getInstance().getSelectMember();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the parent because the constructor receives none, so it is only
        // set once a row has been created.
        context = parent.getContext();
        View root = LayoutInflater.from(context).inflate(R.layout.selectstudent_item, parent, false);
        return new ViewHolder(root);
    }

    public void setNewData(List<ClazzMember> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final ClazzMember item = data.get(position);


        holder.member_name.setText(item.nikeName);

        avatarHelper.initAvatar(holder.member_icon, item.avatar, String.valueOf(item.memberid), "" + TApplication.getInstance().clazzId);

        // Both branches are needed because a recycled holder keeps the checkbox state of the row
        // it showed before.
        if(selectMember.contains(item)) {
            holder.select_box.setChecked(true);
        }else{
            holder.select_box.setChecked(false);
        }

        // A new listener is attached on each bind so it captures this row's item; a recycled
        // holder then toggles only the member it now shows. By the time onClick runs the box has
        // already flipped, so isChecked is the new state.
        holder.select_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = ((CheckBox)v).isChecked();
                if(isChecked){
                    selectMember.add(item);
                }else{
                    if(selectMember.contains(item)){
                        selectMember.remove(item);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows, so setNewData(null) shows an empty list instead of
        // failing in data.size().
        if (null == data || data.isEmpty()) {
            return 0;
        }
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView member_icon;
        public TextView member_name;
        public CheckBox select_box;
        public RelativeLayout root_layout;

        public ViewHolder(View v) {
            super(v);
            member_icon = (SimpleDraweeView) v.findViewById(R.id.member_icon);
            member_name = (TextView) v.findViewById(R.id.member_name);
            select_box = (CheckBox) v.findViewById(R.id.select_box);
            root_layout = (RelativeLayout) v.findViewById(R.id.root_layout);
        }
    }
}
