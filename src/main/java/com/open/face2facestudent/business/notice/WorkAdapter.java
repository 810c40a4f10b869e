/*
 * Fills each content_common_item row from a BroadSpeak: the avatar from the sender's picture, user
 * id and current class id, and a nine-image grid that is hidden when there are no pictures. Other
 * fields are left to subclasses through onConvert, which runs after this setup.
 */
package com.open.face2facestudent.business.notice;

import android.view.View;

import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.group.BroadSpeak;
import com.open.face2facestudent.utils.AvatarHelper;

import java.text.SimpleDateFormat;
import java.util.List;

public class WorkAdapter extends BaseQuickAdapter<BroadSpeak> {
	public boolean isNeedShowCrowdName = true;

	SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
	private AvatarHelper avatarHelper = new AvatarHelper();

	public WorkAdapter(List<BroadSpeak> data) {
		super(R.layout.content_common_item, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, BroadSpeak broadSpeak) {
		SimpleDraweeView dv_avatar = (SimpleDraweeView) helper.getView(R.id.top_pic);
		avatarHelper.initAvatar(dv_avatar, broadSpeak.getAvatar(), broadSpeak.getUserId(), TApplication.getInstance().clazzId + "");

		List<ImageInfo> imagePhotos = broadSpeak.getPictures();
		NineGridView nineGridView = (NineGridView) helper.getView(R.id.content_ngv);
		// getPictures must not return null, since isEmpty is called on it directly; the grid gets
		// a new click adapter each time a row with pictures is bound.
		if (imagePhotos.isEmpty()) {
			nineGridView.setVisibility(View.GONE);
		} else {
			nineGridView.setVisibility(View.VISIBLE);
			nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imagePhotos));
		}

		onConvert(helper, broadSpeak);
	}

	/**
	 * Hook for subclasses; empty by default, so a plain WorkAdapter shows only the avatar and
	 * pictures.
	 */
	protected void onConvert(BaseViewHolder helper, BroadSpeak broadSpeak) {

	}
}
