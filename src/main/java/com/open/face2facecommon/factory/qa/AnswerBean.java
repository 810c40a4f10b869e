package com.open.face2facecommon.factory.qa;

import java.util.List;

/**
 * The user's answer to one question: the question type, whether it is required (1) and the
 * chosen options or the written text.
 */
public class AnswerBean {
    private String type;
    private int required;
    private List<String> answer;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }
}
