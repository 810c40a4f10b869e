/*
 * Shows a focusable popup with one relabelable entry under an anchor view near the right screen
 * edge. The constructor inflates the layout and creates the PopupWindow once. Each showPopupWindow
 * call positions the popup, shows it, sets the label, and binds the entry to Operation of the
 * given listener, closing the popup after the click.
 */
package com.open.face2facecommon.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlarel.utils.ScreenUtils;
import com.open.face2facecommon.R;

public class WorkGroupPopLedgeUtil {
    PopupWindow mPopupWindow;
    Context mContext;
    View contentView;
    TextView sign_pop1;
    private LinearLayout pop_rootview;
    public WorkGroupPopLedgeUtil(Context mContext) {
        this.mContext = mContext;
        // Inflating here makes sign_pop1 and mPopupWindow ready before any show.
        contentView = getPopupWindowContentView();
    }

    private void dismissPop() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public void showPopupWindow(final WorkGroupOperationListener OperationListener, final String OperationName1, View parentView) {
        final int[] points = calculatePopWindowPos(parentView, contentView);

        // The final x is screenWidth minus 338 px, so on a 1080 px wide screen the left edge sits
        // at 742.
        points[0] = points[0] - 15;

        mPopupWindow.showAtLocation(parentView, Gravity.START | Gravity.TOP, points[0], points[1]);
        // The label and click listener are set on every show, so the latest call decides both.
        sign_pop1.setText(OperationName1);
        sign_pop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OperationListener.Operation();
                dismissPop();
            }
        });
    }

    private View getPopupWindowContentView() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.workgroup_popledge, null);
        sign_pop1 = (TextView) contentView.findViewById(R.id.sign_pop);
        pop_rootview = (LinearLayout) contentView.findViewById(R.id.pop_rootview);

        // Width is 100 dp converted to pixels and height wraps content; passing true makes the
        // popup focusable.
        mPopupWindow = new PopupWindow(contentView,
                ScreenUtils.dip2px(mContext, 100), LinearLayout.LayoutParams.WRAP_CONTENT, true);

        // Giving the focusable popup a background drawable lets it close on outside touches.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        return contentView;
    }
    public int[] calculatePopWindowPos(final View anchorView, final View contentView){
        final int windowPos[] =new int[2];
        final int anchorLoc[] =new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();

        // 获取屏幕的宽
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());

        // 测量contentView
        contentView.measure(0, 0);

        windowPos[0] = screenWidth - 323;
        // The popup always goes directly below the anchor, with the top background and QQPopAnim,
        // whatever space remains on screen.
        windowPos[1] = anchorLoc[1] + anchorHeight;
        pop_rootview.setBackgroundResource(R.drawable.bj_sign_more_top);
        mPopupWindow.setAnimationStyle(R.style.QQPopAnim);
        return windowPos;
    }

    public interface WorkGroupOperationListener {
        void Operation();
    }
}
