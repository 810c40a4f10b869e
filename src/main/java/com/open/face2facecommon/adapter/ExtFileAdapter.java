/*
 * Binds attachment rows, each with a type icon, a name, an optional delete button and a divider
 * line. Row and delete clicks go to an OnExtFileClickListener set through
 * setListItemClickListener, and deleteItem removes a row and refreshes the whole list.
 */
package com.open.face2facecommon.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ExtfileEntity;
import com.open.face2facecommon.R;

public class ExtFileAdapter extends OnionRecycleAdapter<ExtfileEntity> {

    private boolean canBeDelete;

    public ExtFileAdapter(Context mContext, boolean canBeDelete) {
        // The list starts with no data; the rows come from the base adapter's data methods.
        super(R.layout.layout_ext_file, null);
        this.mContext = mContext;
        this.canBeDelete = canBeDelete;

    }

    @Override
    protected void convert(final BaseViewHolder helper, final ExtfileEntity item) {
        super.convert(helper, item);

        ImageView extfileIcon = (ImageView) helper.getView(R.id.extfileIcon);
        TextView extfileName = (TextView) helper.getView(R.id.extfileName);
        // The icon depends only on the type string, so an unknown or null type gets the failure
        // icon.
        extfileIcon.setImageResource(getRecourceByType(item.getType()));
        ImageView extfileDelete = (ImageView) helper.getView(R.id.extfileDelete);
        View extLine = helper.getView(R.id.extLine);
        extfileName.setText(item.getName());

        // Whether the delete button shows is fixed when the adapter is built and is the same for
        // every row.
        if(canBeDelete)
            extfileDelete.setVisibility(View.VISIBLE);
        else
            extfileDelete.setVisibility(View.GONE);

        // Hides the divider on the last row only; with 3 items, position 2 has no line and
        // positions 0 and 1 do.
        if ((getItemCount() - 1) == helper.getLayoutPosition()) {

            extLine.setVisibility(View.GONE);

        } else {
            extLine.setVisibility(View.VISIBLE);
        }

        // Click handlers are set only when a listener already exists at bind time, so a listener
        // set later reaches only rows bound after that.
        if (onListClickListener == null) return;

        View mView = helper.getConvertView();
        if (mView != null) {

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read when the click happens, not captured at bind time, so
                    // it follows rows that have moved since binding.
                    onListClickListener.onItemClick(helper.getPosition(), v, item);

                }
            });

            // When delete is disabled the button is GONE, so this handler cannot fire even though
            // it is still set.
            extfileDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onListClickListener.onItemDeleteClick(helper.getPosition(), v, item);

                }
            });

        }

    }


    /**
     * 删除制定位置 的item
     *
     * @param position
     */
    public void deleteItem(int position) {

        remove(position);

        // Refreshes the whole list rather than sending a per-item removal, so there is no remove
        // animation and every visible row is bound again.
        notifyDataSetChanged();
    }


    public void setListItemClickListener(OnExtFileClickListener OnListClickListener) {

        this.onListClickListener = OnListClickListener;
    }


    private OnExtFileClickListener onListClickListener;


    private int getRecourceByType(String type) {

        int resourceId;
        // The type strings must match exactly and are case-sensitive, so "word" falls through to
        // the failure icon.
        if ("WORD".equals(type)) {
            resourceId = R.drawable.img_makework_word;

        } else if ("PPT".equals(type)) {
            resourceId = R.drawable.img_makework_ppt;

        } else if ("VIDEO".equals(type)) {
            resourceId = R.drawable.img_makework_vidio;

        } else {
            resourceId = R.drawable.img_makework_fail;

        }

        return resourceId;
    }
}
