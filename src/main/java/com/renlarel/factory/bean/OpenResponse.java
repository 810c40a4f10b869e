package com.renlarel.factory.bean;

import com.google.gson.Gson;

/**
 * Envelope of every server answer: status (200 ok), message, time (server epoch ms as text) and
 * the payload in data.
 */
public class OpenResponse<T> {
    private static final Gson GSON = new Gson();

    private int status;
    private String message;
    private String time;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Reads data as the given class. A response parsed without its type argument (from the cache)
     * holds data as plain maps and lists; this turns it back into the bean.
     */
    public <E> E parseBean(Class<E> clazz) {
        return GSON.fromJson(GSON.toJsonTree(data), clazz);
    }
}
