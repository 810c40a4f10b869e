/*
 * Keeps one app-wide list of selected class members and opens a member's personal page. The list
 * lives in the single instance from getInstance, so every caller shares it, and selections persist
 * until clearSelectMember is called. The two navigation methods take the member id from the end of
 * the given id, pick the own-profile screen or another student's page, and log a matching tracking
 * event first.
 */
package com.open.face2facestudent.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.user.MyPersonalPageActivity;
import com.open.face2facestudent.business.user.StudentPersonalPageActivity;

import java.util.ArrayList;

/**
 * 选择学生
 */

public class SelectStudentUtil {

    private static SelectStudentUtil mInstance;

    private SelectStudentUtil() {
        selectMember = new ArrayList<ClazzMember>();
    }

    /**
     * Built on the first call; the null check is repeated under the class lock before
     * constructing.
     */
    public static SelectStudentUtil getInstance() {
        if (mInstance == null) {
            synchronized (SelectStudentUtil.class) {
                if (mInstance == null) {
                    mInstance = new SelectStudentUtil();
                }
            }
        }
        return mInstance;
    }


    private ArrayList<ClazzMember> selectMember;

    /**
     * Returns the shared list itself, so edits by the caller change the selection.
     */
    public ArrayList<ClazzMember> getSelectMember() {
        return selectMember;
    }

    /**
     * Appends without removing duplicates; a member selected twice appears twice.
     */
    public void selectMembers(ArrayList<ClazzMember> set) {
        selectMember.addAll(set);
    }

    public void selectMember(ClazzMember data) {
        selectMember.add(data);
    }

    public void clearSelectMember() {
        selectMember.clear();
    }

    /**
     * Example: "abc.123" yields memberid "123"; with no dot, lastIndexOf gives -1, so the whole
     * string is used. A null emoid becomes "null". The full string s, not memberid, is passed as
     * userId.
     */
    public void toPPActivity(Context content, String emoid, boolean isStartChat) {
        String s = emoid + "";
        String memberid = s.substring(s.lastIndexOf(".") + 1);
        if (String.valueOf(TApplication.getInstance().userId).equals(memberid)) {
            TongjiUtil.tongJiOnEvent(content, "id_userinfo_self");
            Intent intent = new Intent(content, MyPersonalPageActivity.class);
            content.startActivity(intent);
        } else {
            TongjiUtil.tongJiOnEvent(content, "id_userinfo_other");
            Intent intent = new Intent(content, StudentPersonalPageActivity.class);
            intent.putExtra("userId", s);
            intent.putExtra("isStartChat", isStartChat);
            content.startActivity(intent);
        }
    }


    /**
     * Same branching as toPPActivity, but the result returns to the fragment under request code
     * 15.
     */
    public void toPPActivityForResult(Fragment fragment, String emoid, boolean isStartChat) {
        String s = emoid + "";
        String memberid = s.substring(s.lastIndexOf(".") + 1);
        if (String.valueOf(TApplication.getInstance().userId).equals(memberid)) {
            TongjiUtil.tongJiOnEvent(fragment.getActivity(), "id_userinfo_self");
            Intent intent = new Intent(fragment.getActivity(), MyPersonalPageActivity.class);
            fragment.startActivityForResult(intent, 15);
        } else {
            TongjiUtil.tongJiOnEvent(fragment.getActivity(), "id_userinfo_other");
            Intent intent = new Intent(fragment.getActivity(), StudentPersonalPageActivity.class);
            intent.putExtra("userId", s);
            intent.putExtra("isStartChat", isStartChat);
            fragment.startActivityForResult(intent, 15);
        }
    }
}
