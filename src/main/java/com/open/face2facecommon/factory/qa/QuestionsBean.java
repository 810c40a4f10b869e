package com.open.face2facecommon.factory.qa;

import java.util.List;

/**
 * A question of a questionnaire, vote, evaluation or reflection: its type and text, whether it is
 * required (1), its options with their statistics, and the user's answer (answers, or answerStr
 * for a written one).
 */
public class QuestionsBean {
    private String type;
    private String question;
    private int required;
    private List<String> selections;
    private List<OptionStatisticsBean> optionStatistics;
    private List<String> answers;
    private String answerStr;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public List<String> getSelections() {
        return selections;
    }

    public void setSelections(List<String> selections) {
        this.selections = selections;
    }

    public List<OptionStatisticsBean> getOptionStatistics() {
        return optionStatistics;
    }

    public void setOptionStatistics(List<OptionStatisticsBean> optionStatistics) {
        this.optionStatistics = optionStatistics;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public String getAnswerStr() {
        return answerStr;
    }

    public void setAnswerStr(String answerStr) {
        this.answerStr = answerStr;
    }
}
