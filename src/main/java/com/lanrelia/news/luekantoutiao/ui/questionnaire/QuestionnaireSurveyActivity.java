package com.lanrelia.news.luekantoutiao.ui.questionnaire;

/**
 * No questionnaire screen is opened in this program; the class only holds the event that
 * refreshes the day's task list after an award.
 */
public class QuestionnaireSurveyActivity {

    public static class EventRefreshRwdt {
        public boolean isRefresh;

        public EventRefreshRwdt() {
        }
    }
}
