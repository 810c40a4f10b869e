/*
 * Shows the text passed in the intent extra "params1" in a scrollable view, on a screen built on
 * an image-preview activity base, and closes the screen when the toggle view is tapped. onPreDraw
 * and finishActivityAnim are overridden to return true and to call finish directly, replacing
 * whatever the base class does in those hooks.
 */
package com.open.face2facestudent.business.schedule;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.renlarel.common.view.ninegrid.preview.ImagePreviewActivity;
import com.open.face2facestudent.R;

public class ScheduleActivity extends ImagePreviewActivity {

     TextView tv_reup, tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHead();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private void initHead() {
        tv_reup = (TextView) findViewById(R.id.tv_reup);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // When the extra is absent, getStringExtra returns null and the view shows empty text.
        tv_content.setText(getIntent().getStringExtra("params1"));
        // Lets long content scroll inside the view itself rather than being clipped.
        tv_content.setMovementMethod(new ScrollingMovementMethod());

        findViewById(R.id.toggle_iv).setOnClickListener(onClickListener);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_schedule;
    }

    @Override
    public boolean onPreDraw() {
        return true;
    }

    @Override
    public void finishActivityAnim() {
        finish();
    }


}
