/*
 * Mutable holder for the context of an analytics report: an item, vertical and sub-vertical
 * summaries, and a screen name and type. Each setter returns this so calls can be chained. There
 * is no build step; consumers read the values back through the getters. Any field never set stays
 * null.
 */
package com.solledex.analytics;

import com.solledex.objects.main_page.Item;
import com.solledex.objects.verticals.SubVerticalSummary;
import com.solledex.objects.verticals.VerticalSummary;

public class AnalyticsBuilder {

    private Item mItem;
    private SubVerticalSummary mSubVerticalSummary;
    private VerticalSummary mVerticalSummary;
    private String mScreenName;
    private String mScreenType;


    public AnalyticsBuilder() {
    }

    /**
     * Copies each field's reference, so later setter calls on either holder leave the other
     * unchanged, while the Item and summary objects themselves stay shared.
     */
    public AnalyticsBuilder(AnalyticsBuilder builder){
        mItem = builder.mItem;
        mSubVerticalSummary = builder.mSubVerticalSummary;
        mVerticalSummary = builder.mVerticalSummary;
        mScreenName = builder.mScreenName;
        mScreenType = builder.mScreenType;
    }

    public Item getItem() {
        return mItem;
    }

    public AnalyticsBuilder setItem(Item mItem) {
        this.mItem = mItem;
        return this;
    }

    public SubVerticalSummary getSubVerticalSummary() {
        return mSubVerticalSummary;
    }

    public AnalyticsBuilder setSubVerticalSummary(SubVerticalSummary mSubVerticalSummary) {
        this.mSubVerticalSummary = mSubVerticalSummary;
        return this;
    }

    public VerticalSummary getVerticalSummary() {
        return mVerticalSummary;
    }

    public AnalyticsBuilder setVerticalSummary(VerticalSummary mVerticalSummary) {
        this.mVerticalSummary = mVerticalSummary;
        return this;
    }

    public String getScreenName() {
        return mScreenName;
    }

    public AnalyticsBuilder setScreenName(String mScreenName) {
        this.mScreenName = mScreenName;
        return this;
    }

    public String getScreenType() {
        return mScreenType;
    }

    public AnalyticsBuilder setScreenType(String mScreenType) {
        this.mScreenType = mScreenType;
        return this;
    }
}
