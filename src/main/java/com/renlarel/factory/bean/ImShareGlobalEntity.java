package com.renlarel.factory.bean;

import java.io.Serializable;

/**
 * A share sent into a chat: the message ext type and source, the share type (ACTIVITY,
 * RESOURCE...) and the shared item. Serializable: it travels in Intents.
 */
public class ImShareGlobalEntity implements Serializable {
    private int messageExtType;
    private String msgSource;
    private String msgType;
    private ImShareEntity entity;

    public int getMessageExtType() {
        return messageExtType;
    }

    public void setMessageExtType(int messageExtType) {
        this.messageExtType = messageExtType;
    }

    public String getMsgSource() {
        return msgSource;
    }

    public void setMsgSource(String msgSource) {
        this.msgSource = msgSource;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public ImShareEntity getEntity() {
        return entity;
    }

    public void setEntity(ImShareEntity entity) {
        this.entity = entity;
    }
}
