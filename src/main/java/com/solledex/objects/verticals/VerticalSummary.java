/*
 * Describes a top-level vertical or menu entry, with display fields, ad state and its
 * sub-verticals. Two lookups walk SubVerticalsReversed. getCategory finds a category by id at the
 * first or second level. getParentFromSubCategory returns the first-level entry whose reversed
 * child list holds the id. Both return null for MAIN_ID, for a missing list or when nothing
 * matches.
 */
package com.solledex.objects.verticals;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;

public class VerticalSummary {

    public String ID;
    public String Name;
    public int Type;
    public String NewMedia;
    public String Color;
    public String ContentColor;
    public String Domain;
    public String ContactEmail;
    public int TitleImageRes = -1;
    public int MediaTitleRes;
    public boolean InMainMenu = true;
    public boolean External = false;
    public String Slogan = "";
    public String AdUnitPrefix = "";
    public String MediaZone = "";
    public ArrayList<SubVerticalSummary> SubVerticals;
    public ArrayList<SubVerticalSummary> SubVerticalsReversed;

    public static final int VERTICAL = 0;
    public static final int MENU_ITEM = 1;
    public static final int SETTINGS_ITEM = 2;

    public boolean mIsHasAdLoaded = false;
    public boolean mIsShowAlready = false;
    public String mSpace = "";

    public PublisherAdView adView;

    public VerticalSummary() {
    }
    /**
     * Color defaults to black here; every other field keeps its initializer.
     */
    public VerticalSummary(String ID, String Name, int Type, String NewMedia) {
        this.ID = ID;
        this.Name = Name;
        this.Type = Type;
        this.Color = "#000000";
        this.NewMedia = NewMedia;
    }

    public SubVerticalSummary getCategory(String categoryId) {
        if (SubVerticalsReversed != null && !SubVerticalSummary.MAIN_ID.equals(categoryId)) {
            for (SubVerticalSummary sub : SubVerticalsReversed) {
                // Each entry is checked before its children, so a first-level match wins over the
                // same id deeper down, in SubVerticalsReversed order.
                if (sub.ID.equals(categoryId)) {
                    return sub;
                }
                // Children are searched only when the SubCategories list is present, but the
                // search itself goes through the id map inside getSubCategory.
                if (sub.SubCategories != null) {
                    SubVerticalSummary found = sub.getSubCategory(categoryId);
                    if (found != null)
                        return found;
                }
            }
        }
        return null;
    }

    public SubVerticalSummary getParentFromSubCategory(String subCategoryId) {
        if (SubVerticalsReversed != null && !SubVerticalSummary.MAIN_ID.equals(subCategoryId)) {
            for (SubVerticalSummary sub : SubVerticalsReversed) {
                // This scans only the reversed child lists and goes one level deep. The parent
                // returned is the first match in SubVerticalsReversed order.
                if (sub.SubCategoriesReversesd != null) {
                    for (SubVerticalSummary subInside : sub.SubCategoriesReversesd) {
                        if (subInside.ID.equals(subCategoryId)) {
                            return sub;
                        }
                    }
                }
            }
        }
        return null;
    }
}
