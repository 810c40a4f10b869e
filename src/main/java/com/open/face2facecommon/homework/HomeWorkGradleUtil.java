/*
 * Shows a grade badge for a homework result on an ImageView, and hides it unless a score exists
 * and the score status is finished.
 */
package com.open.face2facecommon.homework;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.open.face2facecommon.R;

public class HomeWorkGradleUtil {

    public static void setGradleIcon(String taskScore, String homeWorkScoreStatus, ImageView mTopStatustV) {
        // The status check is exact and case-sensitive, so only "FINISHED" shows the icon.
        if (TextUtils.isEmpty(taskScore) || !"FINISHED".equals(homeWorkScoreStatus)) {
            mTopStatustV.setVisibility(View.GONE);
            return;
        }

        mTopStatustV.setVisibility(View.VISIBLE);

        if ("D".equals(taskScore)) {
            mTopStatustV.setImageResource(R.mipmap.img_task_noqualified);
        } else if ("C".equals(taskScore)) {
            mTopStatustV.setImageResource(R.mipmap.img_task_qualified);
        } else if ("B".equals(taskScore)) {
            mTopStatustV.setImageResource(R.mipmap.img_task_preferably);
        } else {
            // Any score other than D, C or B, including A or an unexpected value, gets the
            // img_task_excellent icon.
            mTopStatustV.setImageResource(R.mipmap.img_task_excellent);
        }
    }
}
