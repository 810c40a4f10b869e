/*
 * Holds three separate unread counts with plain getters and setters. Nothing here sums or checks
 * them, so a caller that wants a total or a badge must combine them itself, and any count that is
 * never set reads 0.
 */
package com.open.face2facestudent.factory.bean;

/**
 * Unread counts of the three reminder kinds: Q&A answers, comments and likes.
 */
public class NoticeRemindPointBean {
    private int qaAnswerMessageCount;
    private int topicCommentMessageCount;
    private int topicLikeMessageCount;

    public int getQaAnswerMessageCount() {
        return qaAnswerMessageCount;
    }

    public void setQaAnswerMessageCount(int qaAnswerMessageCount) {
        this.qaAnswerMessageCount = qaAnswerMessageCount;
    }

    public int getTopicCommentMessageCount() {
        return topicCommentMessageCount;
    }

    public void setTopicCommentMessageCount(int topicCommentMessageCount) {
        this.topicCommentMessageCount = topicCommentMessageCount;
    }

    public int getTopicLikeMessageCount() {
        return topicLikeMessageCount;
    }

    public void setTopicLikeMessageCount(int topicLikeMessageCount) {
        this.topicLikeMessageCount = topicLikeMessageCount;
    }
}
