/*
 * Listens for GPS status events and, on each satellite-status event, records the time, bumps a
 * shared event counter, counts satellites with a positive signal-to-noise ratio and appends that
 * count to a shared log string. Once the shared counter exceeds 7, it also sets a satellite-signal
 * flag and stores each such satellite's ratio by PRN in MobilityService.satelliteSnrs. All results
 * go to static MobilityService state, so every instance writes to the same place.
 */
package fenronor.pd.service;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import java.util.Iterator;

public final class MobilityService$12
  implements GpsStatus.Listener
{
  /**
   * Source that decode copies its slice from; offset plus length must stay within this array or
   * the copy throws.
   */
  private static char[] encodedChars = { '\u0010' };
  private MobilityService service;
  
  // Rebuilds a string from encodedChars; the key holds offset, length, shift and rotation, the mask holds the low bits.
  private static String decode(int[] paramKey, String paramMask)
  {
    try
    {
      // ISO-8859-1 maps each mask char to one byte, so byte i lines up with char i; a failure here
      // reaches the catch and is rethrown unchecked.
      byte[] arrayOfByte = paramMask.getBytes("ISO-8859-1");
      int offset = paramKey[0];
      int length = paramKey[1];
      int shift = paramKey[2];
      int rotation = paramKey[3];
      char[] arrayOfSource = new char[length];
      System.arraycopy(encodedChars, offset, arrayOfSource, 0, length);
      char[] arrayOfResult;
      if (arrayOfByte != null)
      {
        arrayOfResult = new char[length];
        char previous = '\0';
        for (int i = 0; i < length; i++)
        {
          if (arrayOfByte[i] == 1) {
            // Each char is doubled, gets the mask bit and loses the previous result char, so chars
            // must be processed in order: source 3 with bit 1 after a 0 gives 7, then source 5
            // with bit 0 gives 10 - 7 = 3.
            arrayOfResult[i] = ((char)((arrayOfSource[i] << 1) + 1 - previous));
          } else {
            arrayOfResult[i] = ((char)((arrayOfSource[i] << 1) - previous));
          }
          previous = arrayOfResult[i];
        }
      }
      else
      {
        arrayOfResult = arrayOfSource;
      }
      if (rotation > 0)
      {
        char[] arrayOfCopy = new char[length];
        System.arraycopy(arrayOfResult, 0, arrayOfCopy, 0, length);
        // Left rotation: with length 5 and rotation 2, copy[2..4] moves to the front and
        // copy[0..1] to the end.
        System.arraycopy(arrayOfCopy, 0, arrayOfResult, length - rotation, rotation);
        System.arraycopy(arrayOfCopy, rotation, arrayOfResult, 0, length - rotation);
      }
      if (shift > 0) {
        for (int i = 0; i < length; i++) {
          arrayOfResult[i] -= shift;
        }
      }
      return new String(arrayOfResult);
    }
    catch (Throwable localThrowable)
    {
      throw rethrow(localThrowable);
    }
  }
  
  MobilityService$12(MobilityService service)
  {
    this.service = service;
  }
  
  @Override
  public final void onGpsStatusChanged(int event)
  {
    // 4 is GpsStatus.GPS_EVENT_SATELLITE_STATUS
    if (event != 4) {
      return;
    }
    GpsStatus localGpsStatus = null;
    try
    {
      // A failure to read the status is printed and then treated like a null status, so nothing is
      // recorded for this event.
      localGpsStatus = this.service.locationManager.getGpsStatus(null);
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
    if (localGpsStatus == null) {
      return;
    }
    MobilityService.locationState.lastGpsStatusTime = System.currentTimeMillis();
    Iterator localIterator = localGpsStatus.getSatellites().iterator();
    // The counter rises before the loop, so the event that takes it from 7 to 8 is the first whose
    // satellites are stored.
    MobilityService.locationState.gpsStatusCount = (1 + MobilityService.locationState.gpsStatusCount);
    int i = 0;
    while (localIterator.hasNext())
    {
      GpsSatellite localGpsSatellite = (GpsSatellite)localIterator.next();
      // The negated test also skips NaN ratios, which a plain <= 0 check would let through.
      if (!(localGpsSatellite.getSnr() > 0.0F)) {
        continue;
      }
      if (MobilityService.locationState.gpsStatusCount > 7)
      {
        MobilityService.locationState.hasSatelliteSignal = true;
        // A later reading for the same PRN overwrites the earlier one.
        MobilityService.satelliteSnrs.put(Integer.valueOf(localGpsSatellite.getPrn()), Float.valueOf(localGpsSatellite.getSnr()));
      }
      i++;
    }
    // i counts positive-ratio satellites on every event, including those before the threshold that
    // store nothing in the map.
    MobilityService.locationState.satelliteLog = (new StringBuilder()).append(MobilityService.locationState.satelliteLog).append(decode(new int[] {}, "").intern()).append(i).toString();
  }
  
  /**
   * Throws any Throwable without a checked declaration; the RuntimeException return type lets
   * callers write throw rethrow(...) so the compiler sees that path end.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T
  {
    throw (T)throwable;
  }
}
