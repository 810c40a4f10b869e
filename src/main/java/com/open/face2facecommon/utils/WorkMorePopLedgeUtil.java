/*
 * Shows a small fixed-width menu popup with edit, share and delete entries just below an anchor
 * view, and forwards each tap to a listener supplied by the caller. The constructor inflates the
 * layout and builds one PopupWindow, and every later show reuses it. showPopupWindow first asks
 * calculatePopWindowPos for screen coordinates, which also applies the background and the
 * animation style. It then shows the window and binds the three entry click handlers to the given
 * listener.
 */
package com.open.face2facecommon.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlarel.utils.ScreenUtils;
import com.open.face2facecommon.R;

public class WorkMorePopLedgeUtil {

    PopupWindow mPopupWindow;

    Context mContext;

    View contentView;

    //修改,分享,删除
    public TextView fenxiang_tv, xiugai_tv, shanchu_tv;

    /**
     * Callbacks for the three menu entries; each one runs on a tap, just before the popup is
     * dismissed.
     */
    public interface WorkMoreListener {
        void xiuGai();

        void fenXiang();

        void shanChu();
    }

    private LinearLayout pop_rootview;

    /**
     * Builds the view and the window at construction, so showPopupWindow can be called at any time
     * afterwards.
     */
    public WorkMorePopLedgeUtil(Context context) {
        this.mContext = context;
        contentView = getPopupWindowContentView();
    }

    private void dismissPop() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Click handlers are set again on each call, so taps always reach the listener passed most
     * recently.
     */
    public void showPopupWindow(final WorkMoreListener OperationListener, View anchor) {
        int[] windowPos = calculatePopWindowPos(anchor, contentView);
        int xOff = 15; // 可以自己调整偏移
        // Example: on a screen 1080 pixels wide the base x of 757 becomes 742.
        windowPos[0] -= xOff;
        //设置好位置后再显示
        mPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, windowPos[0],
                windowPos[1]);

        xiugai_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OperationListener.xiuGai();
                dismissPop();
            }
        });
        fenxiang_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OperationListener.fenXiang();
                dismissPop();
            }
        });
        shanchu_tv.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                OperationListener.shanChu();
                dismissPop();
            }
        });

    }

    private View getPopupWindowContentView() {
        // 一个自定义的布局，作为显示的内容
        int layoutId = R.layout.workmore_popledge;
        View contentView = LayoutInflater.from(mContext).inflate(layoutId, null);
        xiugai_tv = (TextView) contentView.findViewById(R.id.xiugai_tv);
        fenxiang_tv = (TextView) contentView.findViewById(R.id.fenxiang_tv);
        shanchu_tv = (TextView) contentView.findViewById(R.id.shanchu_tv);

        pop_rootview = (LinearLayout) contentView.findViewById(R.id.pop_rootview);

        // Width is fixed at 100dp and height follows the content; the final true makes the window
        // focusable.
        mPopupWindow = new PopupWindow(contentView,
                ScreenUtils.dip2px(mContext, 100), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

        return contentView;
    }

    /**
     * Returns top-left screen coordinates. x is the screen width minus 323 pixels, whatever the
     * anchor's horizontal position, and y is the anchor's bottom edge on screen; an anchor at y
     * 400 with height 60 gives 460. It also sets the popup background and animation style, so
     * calling it before showAtLocation lets that show use the animation.
     */
    public int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();

        // 获取屏幕的宽
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        contentView.measure(0, 0);

        windowPos[0] = screenWidth - 323;// 暂时这样，需要校正
        windowPos[1] = anchorLoc[1] + anchorHeight;
        pop_rootview.setBackgroundResource(R.drawable.bj_sign_more_top);
        mPopupWindow.setAnimationStyle(R.style.QQPopAnim);

        return windowPos;
    }
}
