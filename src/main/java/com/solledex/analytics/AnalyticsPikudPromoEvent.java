package com.solledex.analytics;

/**
 * Bus event for the home-front-command promo banner: posted on its impression and its click, and
 * turned into a click event by the screen that shows it.
 */
public class AnalyticsPikudPromoEvent {

    private String category;
    private String action;

    public AnalyticsPikudPromoEvent(String category, String action) {
        this.category = category;
        this.action = action;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }
}
