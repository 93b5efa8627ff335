package net.ixvino.artisdk.api;

/**
 * Hears the SDK's events (AMEventType) the listener registered for with AMSDKAPI.registerEvent;
 * called on the main thread.
 */
public interface AMEventListener {

    void onAMSDKEvent(AMEventType eventId, Object userData);
}
