/*
 * Maps a role code string to a label and background drawable on a TextView in two steps: the first
 * switch turns the code into an index, and the second applies the text and background for that
 * index.
 */
package com.open.face2facecommon.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.open.face2facecommon.R;

public class CommonUtils {
    /**
     * 设置个人角色
     **/
    public static void setRole(TextView role_tv, String type) {
        // A null view or an empty type leaves the view untouched.
        if (role_tv == null || TextUtils.isEmpty(type))
            return;
        int i = -1;
        switch (type) {
            case "CLAZZMANAGER":
                i = 0;
                break;
            case "PROFESSOR":
                i = 1;
                break;
            case "ORGADMIN":
                i = 2;
                break;
            case "PROJECTADMIN":
                i = 3;
                break;
            case "STUDENT":
                i = 4;
                break;
        }
        // STUDENT (index 4) and any unknown code (index stays -1) both reach default, which gives
        // empty text and the student background. ORGADMIN and PROJECTADMIN share the admin label.
        switch (i) {
            case 0:
                role_tv.setText("班主任");
                role_tv.setBackgroundResource(R.drawable.shap_role_manager);
                break;
            case 1:
                role_tv.setText("专家");
                role_tv.setBackgroundResource(R.drawable.shap_role_experts);
                break;
            case 2:
            case 3:
                role_tv.setText("管理员");
                role_tv.setBackgroundResource(R.drawable.shap_role_orgadmin);
                break;
            default:
                role_tv.setText("");
                role_tv.setBackgroundResource(R.drawable.shap_role_student);
                break;
        }
    }
}
