/*
 * Maps role codes and numeric section types to Chinese display labels, and builds a sticky-header
 * decoration for a RecyclerView. The header text for each row is the role label of the member at
 * that position. A type flag picks which of two member lists the decoration reads, so that list
 * must be the one backing the list being decorated.
 */
package com.open.face2facecommon.user;

import android.content.Context;

import com.renlarel.common.view.frescophotowall.frescohelper.utils.DensityUtil;
import com.renlarel.common.view.stickyDecoration.GroupListener;
import com.renlarel.common.view.stickyDecoration.StickyDecoration;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.ClazzMember;
import com.open.face2facecommon.R;

import java.util.List;

public class IdentityUtils {
    /**
     * Any code that matches no case keeps the default, so an unknown role shows the student label.
     * The STUDENT case only makes that label explicit.
     */
    public static String getIdType(String user_type) {
        String UserType = "学生";
        switch (user_type) {
            case "PROFESSOR":
                UserType = "专家";
                break;
            case "CLAZZMANAGER":
                UserType = "班主任";
                break;
            case "STUDENT":
                UserType = "学生";
                break;
            case "PROJECTADMIN":
                UserType = "机构管理员";
                break;
            case "ORGADMIN":
                UserType = "管理员";
                break;
        }
        return UserType;
    }


    /**
     * Type 0 and any value outside 1 to 3 give an empty string; for example, 7 returns "".
     */
    public static String getIdType(int type) {
        String typeName = "";
        switch (type) {
            case 0:
                typeName = "";
                break;
            case 1:
                typeName = "今日签到情况";
                break;
            case 2:
                typeName = "今日课程";
                break;
            case 3:
                typeName = "项目任务";
                break;
        }
        return typeName;
    }

    /**
     * Type 0 takes group names from the UserBean list and any other type from the ClazzMember
     * list. The listener never reads the other list.
     */
    public static StickyDecoration getStickyDecoration(Context mContext, int type, List<UserBean> userBeanList, List<ClazzMember> clazzMembers) {
        GroupListener listener = new GroupListener() {
            @Override
            public String getGroupName(int position) {
                if (type == 0) {
                    //获取群组名
                    if (userBeanList.size() > position) {
                        return getIdType(userBeanList.get(position).getRole());
                    }
                } else {
                    //获取群组名
                    if (clazzMembers.size() > position) {
                        return getIdType(clazzMembers.get(position).getRole());
                    }
                }

                // Positions past the end of the chosen list get no group name.
                return null;
            }
        };

        // Each size is converted from dp or sp to pixels for this context: a 40dp header, a 0.7dp
        // divider, 15sp text and a 10dp side margin.
        StickyDecoration decoration = StickyDecoration.Builder
                .init(listener)
                .setGroupBackground(mContext.getResources().getColor(R.color.card_bg)) //设置背景色
                .setGroupHeight(DensityUtil.dip2px(mContext, 40))//设置高度
                .setDivideColor(mContext.getResources().getColor(R.color.line))//分割线颜色
                .setDivideHeight(DensityUtil.dip2px(mContext, 0.7f))//分割线高度
                .setGroupTextColor(mContext.getResources().getColor(R.color.text_9))//字体颜色
                .setGroupTextSize(DensityUtil.sp2px(mContext, 15))//字号
                .setTextSideMargin(DensityUtil.dip2px(mContext, 10))//item边距
                .isAlignLeft(true)//字体是否居左
                .build();
        return decoration;
    }

}
