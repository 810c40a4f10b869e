package com.open.face2facestudent.business.adapter;

import android.view.View;
import android.widget.TextView;

import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ContentCommonBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.CommityUtils;

import java.util.List;

/**
 * Rows of posted items: author avatar, name, optional role, date, title, text and pictures. The
 * row layout holds top_pic, top_name_tv, top_role_tv, top_date_tv, content_title_tv,
 * content_content_tv and content_ngv; onConvert binds whatever else a list shows.
 */
public abstract class ContentCommonAdapter<T extends ContentCommonBean> extends BaseQuickAdapter<T> {

    /**
     * Shows the author's role in the class beside the name.
     */
    public boolean isShowRole;

    private AvatarHelper avatarHelper = new AvatarHelper();

    public ContentCommonAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T bean) {
        SimpleDraweeView dv_avatar = helper.getView(R.id.top_pic);
        avatarHelper.initAvatar(dv_avatar, bean.getAvatar(), bean.getUserId(), TApplication.getInstance().clazzId + "");
        helper.setText(R.id.top_name_tv, bean.getUserName());
        helper.setVisible(R.id.top_role_tv, isShowRole);
        if (isShowRole) {
            CommityUtils.setRole((TextView) helper.getView(R.id.top_role_tv), bean.getRole());
        }
        helper.setText(R.id.top_date_tv, bean.getDate());
        helper.setText(R.id.content_title_tv, bean.getTitle());
        helper.setText(R.id.content_content_tv, bean.getContent());

        List<ImageInfo> imagePhotos = bean.getImageList();
        NineGridView nineGridView = helper.getView(R.id.content_ngv);
        if (imagePhotos != null && !imagePhotos.isEmpty()) {
            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imagePhotos));
            nineGridView.setVisibility(View.VISIBLE);
        } else {
            nineGridView.setVisibility(View.GONE);
        }
        onConvert(helper, bean);
    }

    /**
     * Binds the list's own views of a row, after the common ones.
     */
    protected abstract void onConvert(BaseViewHolder helper, ContentCommonBean bean);
}
