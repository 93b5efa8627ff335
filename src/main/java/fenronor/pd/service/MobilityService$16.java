/*
 * Turns POI tracker callbacks into POI_ENTERED and POI_EXITED events on the user-state dispatcher,
 * each carrying a confidence and the POI, and keeps service.currentPoi in step.
 */
package fenronor.pd.service;

import fenronor.pd.internal.PoiTracker;
import fenronor.pd.service.api.poi.POI;
import fenronor.pd.service.userstate.EventSource;

public final class MobilityService$16
  implements PoiTracker.Listener
{
  private MobilityService service;
  
  MobilityService$16(MobilityService service)
  {
    this.service = service;
  }
  
  @Override
  public final void onPoiExited(POI poi)
  {
    // Exits always report confidence 1.0; currentPoi is cleared only after the dispatch call
    // returns.
    this.service.userStateEngine.dispatcher.dispatch(EventSource.POI_EXITED, new Object[] { Float.valueOf(1.0F), poi });
    this.service.currentPoi = null;
  }
  
  @Override
  public final void onPoiEntered(POI poi, float confidence)
  {
    this.service.userStateEngine.dispatcher.dispatch(EventSource.POI_ENTERED, new Object[] { Float.valueOf(confidence), poi });
    this.service.currentPoi = poi;
  }
  
  public MobilityService$16() {}
}
