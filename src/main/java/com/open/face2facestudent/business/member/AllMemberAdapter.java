/*
 * Adapter for a class member list: each row, built from the all_member_sticky_itme_layout layout,
 * shows a member's avatar and name taken from a MemberManagmentBean.
 */
package com.open.face2facestudent.business.member;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.MemberManagmentBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.AvatarHelper;

import java.util.List;

/**
 * 全部同学的item适配器
 */
public class AllMemberAdapter<P extends MemberManagmentBean>
        extends BaseQuickAdapter<P> {
    AvatarHelper avatarHelper = new AvatarHelper();

    public AllMemberAdapter(List<P> data) {
        super(R.layout.all_member_sticky_itme_layout,data);
    }

    /**
     * Returns the getEmobid value of the item at this position in the adapter data; the position
     * must lie inside the list.
     */
    public String getEmoid(int position){
        return ((MemberManagmentBean) getData().get(position)).getEmobid();
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberManagmentBean item) {

        // The avatar is set from the mini avatar URL, the member's identification and the current
        // class id, with the last two passed as text.
        avatarHelper.initAvatar((SimpleDraweeView) helper.getView(R.id.iv_avatar), item.getMiniAvatar(), String.valueOf(item.getIdentification()), TApplication.getInstance().clazzId+"");
        helper.setText(R.id.tv_clazz_member_name, item.getName());
    }

}
