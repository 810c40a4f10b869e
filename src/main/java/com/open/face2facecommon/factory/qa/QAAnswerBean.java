package com.open.face2facecommon.factory.qa;

import java.util.List;

/**
 * The answers to a question paper, sent as JSON when the user submits.
 */
public class QAAnswerBean {
    private String questionPaperId;
    private List<AnswerBean> answers;

    public String getQuestionPaperId() {
        return questionPaperId;
    }

    public void setQuestionPaperId(String questionPaperId) {
        this.questionPaperId = questionPaperId;
    }

    public List<AnswerBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswerBean> answers) {
        this.answers = answers;
    }
}
