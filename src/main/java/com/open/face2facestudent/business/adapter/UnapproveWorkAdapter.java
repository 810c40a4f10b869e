package com.open.face2facestudent.business.adapter;

import android.view.View;

import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.open.face2facestudent.R;
import com.open.face2facestudent.factory.bean.group.BroadSpeak;

import java.util.List;

/**
 * Rows of the homework waiting for grading: each shows its pictures in a grid, tap one to see it
 * full screen.
 */
public class UnapproveWorkAdapter extends BaseQuickAdapter<BroadSpeak> {

    public UnapproveWorkAdapter(int layoutResId, List<BroadSpeak> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BroadSpeak item) {
        List<ImageInfo> pictures = item.getPictures();
        NineGridView nineGridView = (NineGridView) helper.getView(R.id.unapprove_work_ngv);
        // A row without pictures hides the grid, so a recycled row keeps no earlier pictures.
        if (pictures != null && !pictures.isEmpty()) {
            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, pictures));
            nineGridView.setVisibility(View.VISIBLE);
        } else {
            nineGridView.setVisibility(View.GONE);
        }
    }
}
