/*
 * Holds counts for one answer option of a question: the option text, whether it is marked as the
 * teacher's answer, and how many times it was chosen. All three are plain fields with getters and
 * setters.
 */
package com.open.face2facecommon.factory.qa;

import java.io.Serializable;

/**
 * 描    述：选项统计bean
 */
public class OptionStatisticsBean implements Serializable {
    private String optionContent;//选项内容
    private int selected;//此选项是否被选中（老师答案）
    private int selectedCounts;//选中次数

    public String getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getSelectedCounts() {
        return selectedCounts;
    }

    public void setSelectedCounts(int selectedCounts) {
        this.selectedCounts = selectedCounts;
    }
}
