/*
 * Shows a report pop-up anchored at the bottom centre of the activity's window. The keyboard is
 * closed first, and the click listener routes the buttons: pop_no only dismisses the pop-up, while
 * pop_xi dismisses it and shows a thank-you toast.
 */
package com.open.face2facestudent.helpers;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.renlarel.common.view.MyPopWindow;
import com.renlarel.utils.ScreenUtils;
import com.open.face2facestudent.R;

public class CircleCommonHelper {
    /**
     * Kept in a field so the click listener can reach the pop-up after construction; each call to
     * report replaces it.
     */
    MyPopWindow pop;


    public void report(Activity context, Long commentId, long topicId) {
        pop = new MyPopWindow(context, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.pop_no:
                                pop.dismiss();
                                break;
                            case R.id.pop_xi:

                                pop.dismiss();
                                Toast.makeText(context, "感谢您的举报，我们会及时处理", Toast.LENGTH_SHORT).show();


                                break;
                        }

                    }
                }

        );
        pop.setMessage("举报", null, "取消");
        ScreenUtils.closeKeybord(context);
        // Resize mode lets the window adjust if the soft keyboard appears while the pop-up is
        // open.
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }
}
