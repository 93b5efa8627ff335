package il.co.solledex.wcl.analytics;

/**
 * The Tag Manager event names an app sends its analytics under, which a module hosted by the app
 * sends its own events with: screen views, general events, push events and traffic (UTM) events.
 */
public class TagManagerEventNames {

    public final String screenView;
    public final String generalEvent;
    public final String pushEvent;
    public final String trafficEvent;

    public TagManagerEventNames(String screenView, String generalEvent, String pushEvent, String trafficEvent) {
        this.screenView = screenView;
        this.generalEvent = generalEvent;
        this.pushEvent = pushEvent;
        this.trafficEvent = trafficEvent;
    }
}
