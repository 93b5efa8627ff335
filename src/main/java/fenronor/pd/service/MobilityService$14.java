package fenronor.pd.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class MobilityService$14
  implements LocationListener
{
  private MobilityService service;
  
  MobilityService$14(MobilityService paramMobilityService)
  {
    this.service = paramMobilityService;
  }
  
  @Override
  public final void onLocationChanged(Location paramLocation)
  {
    long l = System.nanoTime();
    MobilityService.serviceState.locationUpdateCount = (1 + MobilityService.serviceState.locationUpdateCount);
    if (paramLocation != null)
    {
      MobilityService.locationState.lastLocation = paramLocation;
      MobilityService.access$10100(this.service, paramLocation);
      MobilityService.access$6800(this.service, 8);
    }
    MobilityService.access$5900(l);
  }
  
  @Override
  public final void onProviderDisabled(String paramString) {}
  
  @Override
  public final void onProviderEnabled(String paramString) {}
  
  @Override
  public final void onStatusChanged(String paramString, int paramInt, Bundle paramBundle) {}
}
