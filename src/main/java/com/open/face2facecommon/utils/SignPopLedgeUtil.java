/*
 * Shows a focusable popup with two relabelable entries, placed below or above an anchor view and
 * aligned to the right screen edge. The constructor inflates the layout and creates the
 * PopupWindow once. showPopupWindow measures the content, chooses a direction by the space under
 * the anchor, sets labels, and binds each entry to Operation1 or Operation2 of the listener,
 * closing the popup after a click. The direction also picks the background and animation style.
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

public class SignPopLedgeUtil {
    PopupWindow mPopupWindow;
    Context mContext;
    View contentView;
    TextView sign_pop1;
    TextView sign_pop2;
    private LinearLayout pop_rootview;
    public SignPopLedgeUtil(Context mContext) {
        this.mContext = mContext;
        // Inflating in the constructor makes sign_pop1, sign_pop2 and mPopupWindow ready before
        // any show.
        contentView = getPopupWindowContentView();
    }

    private void dismissPop() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public void showPopupWindow(final SignOperationListener signOperationListener, final String OperationName1, final String OperationName2, View parentView) {
        final int[] points = calculatePopWindowPos(parentView, contentView);

        // Moves the right-aligned spot 15 px further left.
        points[0] = points[0] - 15;

        mPopupWindow.showAtLocation(parentView, Gravity.START | Gravity.TOP, points[0], points[1]);
        // Labels are set on every show, so the same popup can offer different entries per call.
        sign_pop1.setText(OperationName1);
        sign_pop2.setText(OperationName2);
        // Click listeners are replaced on each show, so only the latest listener receives clicks.
        sign_pop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOperationListener.Operation1();
                dismissPop();
            }
        });
        sign_pop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOperationListener.Operation2();
                dismissPop();
            }
        });
    }

    private View getPopupWindowContentView() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.sign_popledge, null);
        sign_pop1 = (TextView) contentView.findViewById(R.id.sign_pop1);
        sign_pop2 = (TextView) contentView.findViewById(R.id.sign_pop2);
        pop_rootview = (LinearLayout) contentView.findViewById(R.id.pop_rootview);

        // Width is 90 dp converted to pixels and height wraps content; passing true makes the
        // popup focusable.
        mPopupWindow = new PopupWindow(contentView,
                ScreenUtils.dip2px(mContext, 90), LinearLayout.LayoutParams.WRAP_CONTENT, true);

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

        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());

        // 测量contentView
        contentView.measure(0, 0);
        // anchorView下方的空间小于contentView的高度时向上显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < contentView.getMeasuredHeight());

        final int windowHeight = contentView.getMeasuredHeight();  //  获取测量后的contentView的高度和宽度
        final int windowWidth = contentView.getMeasuredWidth();

        if(isNeedShowUp){
            // x places the measured content width flush with the right screen edge, before the 15
            // px shift in showPopupWindow.
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
            // Upward popups use the bottom background and the QQPopAnimGone animation; downward
            // ones use the top background and QQPopAnim.
            pop_rootview.setBackgroundResource(R.drawable.bj_sign_more_bottom);
            mPopupWindow.setAnimationStyle(R.style.QQPopAnimGone);
        }else{
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
            pop_rootview.setBackgroundResource(R.drawable.bj_sign_more_top);
            mPopupWindow.setAnimationStyle(R.style.QQPopAnim);
        }
        return windowPos;
    }

    /**
     * Operation1 belongs to the first entry and Operation2 to the second.
     */
    public interface SignOperationListener {
        void Operation1();

        void Operation2();
    }
}
