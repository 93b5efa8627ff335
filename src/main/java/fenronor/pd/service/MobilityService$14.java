/*
 * Receives location updates, counts each callback, and for a non-null fix stores it as the latest
 * location, passes it to access$10100 and then calls access$6800 with 8. Provider status callbacks
 * do nothing.
 */
package fenronor.pd.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class MobilityService$14
  implements LocationListener
{
  private MobilityService service;
  
  MobilityService$14(MobilityService service)
  {
    this.service = service;
  }
  
  @Override
  public final void onLocationChanged(Location location)
  {
    // This start time goes to access$5900 at the end on both the null and the non-null path.
    long l = System.nanoTime();
    MobilityService.serviceState.locationUpdateCount = (1 + MobilityService.serviceState.locationUpdateCount);
    if (location != null)
    {
      MobilityService.locationState.lastLocation = location;
      MobilityService.access$10100(this.service, location);
      MobilityService.access$6800(this.service, 8);
    }
    MobilityService.access$5900(l);
  }
  
  @Override
  public final void onProviderDisabled(String provider) {}
  
  @Override
  public final void onProviderEnabled(String provider) {}
  
  @Override
  public final void onStatusChanged(String provider, int status, Bundle extras) {}
}
