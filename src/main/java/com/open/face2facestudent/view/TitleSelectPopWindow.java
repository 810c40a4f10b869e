/*
 * Shows a full-screen drop-down list of filter titles and reports the chosen row. Showing and
 * dismissing each flip an arrow image from the host activity. A row click dismisses the popup,
 * then passes the view, position and title to the callback.
 */
package com.open.face2facestudent.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renlarel.adapter.OnionBaseAdapter;
import com.open.face2facestudent.R;

import java.util.ArrayList;

import rx.functions.Action3;

/**
 *  筛选条件 弹出框
 */
@SuppressLint("ViewConstructor")
public class TitleSelectPopWindow extends PopupWindow {
    ImageView iv_arrow;
    public ListView listview;
    public ArrayList<String> titles;
    public String title;
    /**
     * No-op default, so the click handler can call it before any callback is set.
     */
    private Action3<View, Integer, String> onItemSelectCallBack = new Action3<View, Integer, String>() {
        @Override
        public void call(View view, Integer integer, String s) {

        }
    };


    public void setOnItemSelectCallBack(Action3<View, Integer, String> onItemSelectCallBack) {
        this.onItemSelectCallBack = onItemSelectCallBack;
    }

    public TitleSelectPopWindow(Activity context, ArrayList<String> titles, OnionBaseAdapter adapter) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = context.getLayoutInflater().inflate(R.layout.my_exam_title_text, null, false);
        this.setContentView(view);
        this.titles = titles;
        // Looked up in the activity's layout, not the popup's, so the host screen must contain
        // this view.
        iv_arrow = (ImageView) context.findViewById(R.id.iv_arrow);
        setAnimationStyle(R.style.popupwindow_anim_style_down);
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        listview = (ListView) view.findViewById(R.id.listView_select);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isShowing()) {
                    dismiss();
                }
                // titles must list rows in the adapter's order, since position indexes it
                // directly.
                title = TitleSelectPopWindow.this.titles.get(position);
                onItemSelectCallBack.call(view, position, title);
            }
        });

        listview.setAdapter(adapter);
    }


    /**
     * isOpen is ignored: each call rotates by another 180 degrees, so a show followed by a dismiss
     * returns the arrow to its start.
     */
    private void openList(boolean isOpen) {
        ViewCompat.animate(iv_arrow).rotationXBy(180).setDuration(400).start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        openList(false);

    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        openList(true);
    }


}
