/*
 * Caches one chat group in the chat_group table and builds the list of avatar URLs used to draw a
 * composite group avatar. createAvatarAndSave refills imageList from the given users or, when none
 * are given, from the clazz's cached members, saves the row, then hands the group to
 * GroupAvatarHelper. content and imageList carry no @Column, so they are not stored in the table
 * and are absent when a row is loaded back.
 */
package com.renlarel.factory.cache;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.imp.AvatarAble;
import com.renlarel.helper.GroupAvatarHelper;
import com.renlarel.utils.GroupUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Table(name = "chat_group")
public class ChatGroup extends Model implements Serializable, AvatarAble {
    @Column(name = "avatarpath")
    public String avatarpath;
    @Column(name = "chatable")
    public int chatable;
    @Column(name = "emobid")
    public String emobid;
    @Column(name = "activeid")
    public String activeid;
    @Column(name = "clazzid")
    public long clazzid;
    @Column(name = "nikename")
    public String nikename;
    @Column(name = "endtime")
    public String endtime;
    @Column(name = "groupType")
    public String groupType;
    @Column(name = "courseId")
    public long courseId;
    public String content;

    /**
     * Avatar sources for the composite image; starts empty and is replaced wholesale by
     * setImageList.
     */
    List<String> imageList = new ArrayList<>();

    public ChatGroup() {
    }

    @Override
    public String toString() {
        return "ChatGroup{" +
                "avatarpath='" + avatarpath + '\'' +
                ", chatable=" + chatable +
                ", emobid='" + emobid + '\'' +
                ", activeid='" + activeid + '\'' +
                ", clazzid=" + clazzid +
                ", nikename='" + nikename + '\'' +
                ", endtime='" + endtime + '\'' +
                '}';
    }

    public void createAvatarAndSave(List<UserBean> avatars, long clazzId) {
        //先清空
        imageList.clear();
        if (avatars == null || avatars.isEmpty()) {//拼接班级成员头像（最多6个）
            List<ClazzMember> members = GroupUtils.getAllTypeClazzMembers(clazzId);
            if (members != null) {
                // Takes at most six entries; a null avatar becomes the text "null" because of the
                // + "" concatenation.
                for (int i = 0; i < members.size() && i < 6; ++i) {
                    ClazzMember member = members.get(i);
                    imageList.add(member.avatar + "");
                }
            }
        } else {//使用传入用户的头像（最多6个）
            for (int i = 0; i < avatars.size() && i < 6; ++i) {
                UserBean userBean = avatars.get(i);
                // Null users are skipped but still count toward the six, so six inputs with two
                // nulls yield four images.
                if (userBean == null) continue;
                imageList.add(userBean.getMiniAvatar());
            }
        }
        save();
        GroupAvatarHelper.loadGroupAvatar(this, null);
    }

    @Override
    public String getAvatarId() {
        // The group's emobid doubles as the avatar id for AvatarAble.
        return emobid;
    }

    @Override
    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }


}
