package fenronor.pd.service;

import fenronor.pd.internal.AppLogger;
import fenronor.pd.internal.DeviceState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MobilityService$4
  extends BroadcastReceiver
{
  private static char gridSize = '\u0005';
  private static char[] grid = {};
  private MobilityService service;
  
  // Decodes char pairs through a square grid; equal pairs and an odd last char are only shifted.
  private static String decode(byte paramShift, int paramLength, String paramString)
  {
    char[] arrayOfSource = paramString.toCharArray();
    char[] arrayOfResult = new char[paramLength];
    if (paramLength % 2 != 0)
    {
      paramLength--;
      arrayOfResult[paramLength] = ((char)(arrayOfSource[paramLength] - paramShift));
    }
    if (paramLength > 1) {
      for (int j = 0; j < paramLength; j += 2)
      {
        char c1 = arrayOfSource[j];
        char c2 = arrayOfSource[(j + 1)];
        if (c1 == c2)
        {
          arrayOfResult[j] = ((char)(c1 - paramShift));
          arrayOfResult[(j + 1)] = ((char)(c2 - paramShift));
        }
        else
        {
          int k = c1 / gridSize;
          int m = c1 % gridSize;
          int n = c2 / gridSize;
          int i1 = c2 % gridSize;
          if (m == i1)
          {
            int i2 = (k + gridSize - 1) % gridSize;
            int i3 = (n + gridSize - 1) % gridSize;
            arrayOfResult[j] = grid[(i2 * gridSize + m)];
            arrayOfResult[(j + 1)] = grid[(i3 * gridSize + i1)];
          }
          else if (k == n)
          {
            int i2 = (m + gridSize - 1) % gridSize;
            int i3 = (i1 + gridSize - 1) % gridSize;
            arrayOfResult[j] = grid[(i2 + k * gridSize)];
            arrayOfResult[(j + 1)] = grid[(i3 + n * gridSize)];
          }
          else
          {
            arrayOfResult[j] = grid[(k * gridSize + i1)];
            arrayOfResult[(j + 1)] = grid[(m + n * gridSize)];
          }
        }
      }
    }
    return new String(arrayOfResult);
  }
  
  MobilityService$4(MobilityService service)
  {
    this.service = service;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    long l = System.nanoTime();
    if (intent.getAction().equals(decode((byte)26, 31, "").intern()))
    {
      AppLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, decode((byte)68, 16, "").intern());
      DeviceState.getInstance().setActive(true);
      MobilityService.serviceState.deviceActive = true;
      if (MobilityService.serviceState.trackingMode != 1L) {
        MobilityService.access$6800(this.service, 5);
      }
      if ((System.currentTimeMillis() - MobilityService.serviceState.lastEventTime < 600000L) && (MobilityService.serviceState.eventCount < 30)) {
        MobilityService.access$4900();
      }
    }
    if (intent.getAction().equals(decode((byte)91, 32, "").intern()))
    {
      AppLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, decode((byte)111, 17, "").intern());
      DeviceState.getInstance().setActive(false);
      MobilityService.serviceState.deviceActive = false;
      if (MobilityService.serviceState.trackingMode != 1L) {
        MobilityService.access$6800(this.service, 5);
      }
    }
    MobilityService.access$5900(l);
  }
}
