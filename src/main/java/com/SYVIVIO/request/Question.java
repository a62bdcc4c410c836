/*
 * Question text, a list of options and a selected int that starts at 0.
 */
package com.SYVIVIO.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Question {
    @SerializedName("question")
    private String question;
    /**
     * Starts as an empty list, so a question built in code or parsed without an option key still
     * has a list to add to.
     */
    @SerializedName("option")
    private List<QuestionOption> options = new ArrayList<>();
    @SerializedName("selected")
    private int selected = 0;

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<QuestionOption> getOptions() {
        return options;
    }
}
