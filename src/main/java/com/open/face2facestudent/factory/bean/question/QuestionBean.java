package com.open.face2facestudent.factory.bean.question;

import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.factory.bean.ContentCommonBean;
import com.renlarel.factory.bean.UserBean;

import java.io.Serializable;
import java.util.List;

/**
 * A question of a Q&A activity with its author, pictures and answer count. Serializable: it
 * travels in Intents.
 */
public class QuestionBean implements Serializable, ContentCommonBean {
    public int answerCount;

    private long identification;
    private long activityId;
    private long courseId;
    private UserBean user;
    private String title;
    private String content;
    private String createDate;
    private List<ImageInfo> pictureList;

    public long getIdentification() {
        return identification;
    }

    public long getActivityId() {
        return activityId;
    }

    public long getCourseId() {
        return courseId;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    /**
     * The author getters read the nested user; with a null user they throw
     * NullPointerException.
     */
    @Override
    public String getAvatar() {
        return user.getAvatar();
    }

    /**
     * The author's id as text, for example 1024 gives "1024".
     */
    @Override
    public String getUserId() {
        return user.getIdentification() + "";
    }

    @Override
    public String getUserName() {
        return user.getName();
    }

    @Override
    public String getRole() {
        return user.getRole();
    }

    @Override
    public String getDate() {
        return createDate;
    }

    @Override
    public List<ImageInfo> getImageList() {
        return pictureList;
    }
}
