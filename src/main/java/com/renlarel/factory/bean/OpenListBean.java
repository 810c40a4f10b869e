package com.renlarel.factory.bean;

import java.util.List;

/**
 * One page of a paged list: the rows of the page are in content.
 */
public class OpenListBean<T> {
    private List<T> content;

    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }
}
