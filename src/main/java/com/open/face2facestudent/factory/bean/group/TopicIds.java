package com.open.face2facestudent.factory.bean.group;

import java.util.List;

/**
 * Ids of the posts the user liked or collected.
 */
public class TopicIds {
    private List<Long> topics;

    public List<Long> getTopics() {
        return topics;
    }

    public void setTopics(List<Long> topics) {
        this.topics = topics;
    }
}
