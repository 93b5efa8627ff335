/*
 * Carries the category, label and position of a tag event from a menu; the position is worked out
 * once from the menu title in the constructor.
 */
package com.solledex.analytics;

public class AnalyticsElectionsMenuTagEvent {

    private String category;
    private String label;
    private String menuTitle;
    private String eventPosition;


    public AnalyticsElectionsMenuTagEvent(String category, String label, String menuTitle) {
        this.category = category;
        this.label = label;
        this.menuTitle = menuTitle;
        setEventPosition();
    }

    /**
     * Example: a menu title "results" gives "menu_results"; a null title gives "menu_null".
     */
    private void setEventPosition(){
        this.eventPosition = "menu_" + menuTitle;
    }

    public String getCategory() {
        return category;
    }

    public String getLabel() {
        return label;
    }

    public String getEventPosition() {
        return eventPosition;
    }

}
