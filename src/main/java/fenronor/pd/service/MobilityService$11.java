package fenronor.pd.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.SystemClock;

final class MobilityService$11 implements LocationListener {
  private MobilityService service;
  MobilityService$11(MobilityService paramMobilityService)
  {
    this.service = paramMobilityService;
  }
  
  @Override
  public final void onLocationChanged(Location paramLocation)
  {
    long startTime = System.nanoTime();
    MobilityService.state.locationUpdateCount += 1;
    if ((paramLocation != null) && (paramLocation.getLatitude() != -1000.0D) &&
      (paramLocation.getLongitude() != -1000.0D) &&
      (!Double.isNaN(paramLocation.getLatitude())) &&
      (!Double.isNaN(paramLocation.getLongitude())))
    {
      MobilityService.deviceState.latitude = paramLocation.getLatitude();
      MobilityService.deviceState.longitude = paramLocation.getLongitude();
      MobilityService.deviceState.altitude = paramLocation.getAltitude();
      MobilityService.deviceState.speed = paramLocation.getSpeed();
      MobilityService.deviceState.bearing = 0.0F;
      MobilityService.deviceState.accuracy = 0.0F;
      MobilityService.deviceState.location = paramLocation;
      MobilityService.state.lastLatitude = MobilityService.deviceState.latitude;
      MobilityService.state.lastLongitude = MobilityService.deviceState.longitude;
      if (paramLocation.hasBearing()) {
        MobilityService.deviceState.bearing = paramLocation.getBearing();
      }
      if (paramLocation.hasAltitude()) {
        MobilityService.deviceState.altitude = paramLocation.getAltitude();
      }
      if (paramLocation.hasAccuracy()) {
        MobilityService.deviceState.accuracy = paramLocation.getAccuracy();
      }
      MobilityService.deviceState.locationTime = SystemClock.elapsedRealtime();
      MobilityService.access$10100(this.service, paramLocation);
      MobilityService.access$6800(this.service, 7);
    }
    MobilityService.access$5900(startTime);
  }

  @Override
  public final void onProviderDisabled(String paramString) {}

  @Override
  public final void onProviderEnabled(String paramString) {}

  @Override
  public final void onStatusChanged(String paramString, int paramInt, Bundle paramBundle) {}
}
