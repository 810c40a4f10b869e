/*
 * Wraps a list of UnapproveBean under content; the getter returns that same list, or null until
 * set.
 */
package com.open.face2facestudent.factory.bean.work;

import java.io.Serializable;
import java.util.List;

public class UnapproveList implements Serializable {
    private List<UnapproveBean> content;

    public List<UnapproveBean> getContent() {
        return content;
    }

    public void setContent(List<UnapproveBean> content) {
        this.content = content;
    }
}
