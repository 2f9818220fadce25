/*
 * Holds one question: an id, a title and two string lists, answers and values, which the getters
 * return directly.
 */
package com.elbeVia.utils;

import java.util.List;

public class QuestionItem {

    final String id;
    final String title;
    final List<String> answers;
    final List<String> values;

    public List<String> getAnswers() {
        return answers;
    }

    public List<String> getValues() {
        return values;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    /**
     * Stores the lists as given without copying, so later changes made by the caller show through
     * the getters.
     */
    public QuestionItem(String id, String title, List<String> answers, List<String> values) {
        this.id = id;
        this.title = title;
        this.answers = answers;
        this.values = values;
    }

}
