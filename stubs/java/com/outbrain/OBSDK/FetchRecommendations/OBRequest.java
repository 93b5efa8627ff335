/* Stand-in for the Outbrain SDK's OBRequest (not served): the page URL and widget id of a recommendations request, with the widget's index on the page. */
package com.outbrain.OBSDK.FetchRecommendations;

public class OBRequest {

    private final String url;
    private final String widgetId;
    private int widgetIndex;

    public OBRequest(String url, String widgetId) {
        this.url = url;
        this.widgetId = widgetId;
    }

    public int getWidgetIndex() {
        return widgetIndex;
    }

    public void setWidgetIndex(int widgetIndex) {
        this.widgetIndex = widgetIndex;
    }

    @Override
    public String toString() {
        return "OBRequest(" + url + ", " + widgetId + ", " + widgetIndex + ")";
    }
}
