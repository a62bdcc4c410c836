/*
 * One answer option: its text and a selected flag, each with a getter and setter, so the selection
 * can be toggled and serialized back under selected.
 */
package com.SYVIVIO.request;

import com.google.gson.annotations.SerializedName;

public class QuestionOption {
    @SerializedName("option")
    private String option;
    @SerializedName("selected")
    private boolean selected;

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
