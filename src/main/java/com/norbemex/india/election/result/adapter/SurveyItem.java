package com.norbemex.india.election.result.adapter;

/**
 * One survey page of SurveyPagerAdapter. options is the JSON text of the option array, and
 * votedOption is this device's 1-based choice, or "" before it votes.
 */
public class SurveyItem {

    String surveyId, question, altQuestion, options, votedOption;

    public SurveyItem(String surveyId, String question, String altQuestion, String options, String votedOption) {
        this.surveyId = surveyId;
        this.question = question;
        this.altQuestion = altQuestion;
        this.options = options;
        this.votedOption = votedOption;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public String getQuestion() {
        return question;
    }

    public String getAltQuestion() {
        return altQuestion;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getVotedOption() {
        return votedOption;
    }

    public void setVotedOption(String votedOption) {
        this.votedOption = votedOption;
    }
}
