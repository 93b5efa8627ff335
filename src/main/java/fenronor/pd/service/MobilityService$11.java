package fenronor.pd.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.SystemClock;

final class MobilityService$11 implements LocationListener {
  private MobilityService service;
  MobilityService$11(MobilityService service)
  {
    this.service = service;
  }
  
  @Override
  public final void onLocationChanged(Location location)
  {
    long startTime = System.nanoTime();
    MobilityService.state.locationUpdateCount += 1;
    if ((location != null) && (location.getLatitude() != -1000.0D) &&
      (location.getLongitude() != -1000.0D) &&
      (!Double.isNaN(location.getLatitude())) &&
      (!Double.isNaN(location.getLongitude())))
    {
      MobilityService.deviceState.latitude = location.getLatitude();
      MobilityService.deviceState.longitude = location.getLongitude();
      MobilityService.deviceState.altitude = location.getAltitude();
      MobilityService.deviceState.speed = location.getSpeed();
      MobilityService.deviceState.bearing = 0.0F;
      MobilityService.deviceState.accuracy = 0.0F;
      MobilityService.deviceState.location = location;
      MobilityService.state.lastLatitude = MobilityService.deviceState.latitude;
      MobilityService.state.lastLongitude = MobilityService.deviceState.longitude;
      if (location.hasBearing()) {
        MobilityService.deviceState.bearing = location.getBearing();
      }
      if (location.hasAltitude()) {
        MobilityService.deviceState.altitude = location.getAltitude();
      }
      if (location.hasAccuracy()) {
        MobilityService.deviceState.accuracy = location.getAccuracy();
      }
      MobilityService.deviceState.locationTime = SystemClock.elapsedRealtime();
      MobilityService.access$10100(this.service, location);
      MobilityService.access$6800(this.service, 7);
    }
    MobilityService.access$5900(startTime);
  }

  @Override
  public final void onProviderDisabled(String provider) {}

  @Override
  public final void onProviderEnabled(String provider) {}

  @Override
  public final void onStatusChanged(String provider, int status, Bundle extras) {}
}
