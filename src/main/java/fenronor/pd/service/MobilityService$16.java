package fenronor.pd.service;

import fenronor.pd.internal.PoiTracker;
import fenronor.pd.service.api.poi.POI;
import fenronor.pd.service.userstate.EventSource;

public final class MobilityService$16
  implements PoiTracker.Listener
{
  private MobilityService service;
  
  MobilityService$16(MobilityService paramMobilityService)
  {
    this.service = paramMobilityService;
  }
  
  @Override
  public final void onPoiExited(POI paramPOI)
  {
    this.service.userStateEngine.dispatcher.dispatch(EventSource.POI_EXITED, new Object[] { Float.valueOf(1.0F), paramPOI });
    this.service.currentPoi = null;
  }
  
  @Override
  public final void onPoiEntered(POI paramPOI, float paramFloat)
  {
    this.service.userStateEngine.dispatcher.dispatch(EventSource.POI_ENTERED, new Object[] { Float.valueOf(paramFloat), paramPOI });
    this.service.currentPoi = paramPOI;
  }
  
  public MobilityService$16() {}
}
