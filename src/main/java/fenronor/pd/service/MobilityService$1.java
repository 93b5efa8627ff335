package fenronor.pd.service;

import fenronor.pd.internal.AppLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

final class MobilityService$1 extends BroadcastReceiver {
  private static char[] encodedChars = {};
  private static long cipherKey = -1294779169041017546L;
  private MobilityService service;

  MobilityService$1(MobilityService service)
  {
    this.service = service;
  }

  // Decodes an obfuscated string from the encoded character table.
  private static String decode(int length, char key, int offset)
  {
    char[] chars = new char[length];
    for (int i = 0; i < length; i++) {
      chars[i] = (char) (int) (encodedChars[offset + i] ^ i * cipherKey ^ key);
    }
    return new String(chars);
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    long startTime = System.nanoTime();
    if (intent.getAction()
      .equals(decode(37, '\0', 0).intern())) {
      int previousStatus = MobilityService.state.batteryStatus;
      int rawLevel = intent.getIntExtra(decode(5, '\u686a', 37).intern(), 0);
      int scale = intent.getIntExtra(decode(5, '\u53fe', 42).intern(), 100);
      boolean pluggedIn = MobilityService.isPluggedIn();
      if ((pluggedIn) && (!MobilityService.state.pluggedIn))
      {
        AppLogger.getInstance()
          .debug(ServiceLoggingSettings.LogType.DEBUG, decode(21, '\u15e3', 47).intern());
        if (MobilityService.state.updateMode != 1L) {
          MobilityService.access$6800(this.service, 4);
        }
      }
      else if ((!pluggedIn) && (MobilityService.state.pluggedIn))
      {
        AppLogger.getInstance()
          .debug(ServiceLoggingSettings.LogType.DEBUG, decode(22, '\0', 68).intern());
        if (MobilityService.state.updateMode != 1L) {
          MobilityService.access$6800(this.service, 4);
        }
      }
      MobilityService.state.pluggedIn = pluggedIn;
      int status = intent.getIntExtra(decode(6, '\u07ca', 90).intern(), 1);
      if (status == 2)
      {
        AppLogger.getInstance().debug(ServiceLoggingSettings.LogType.DEBUG, decode(23, '\0', 96).intern());
        MobilityService.state.batteryStatus = 0;
        MobilityService.state.batteryStatsReset = true;
        this.service.batteryStatusText = decode(23, '\0', 96).intern();
      }
      else if (status == 3)
      {
        AppLogger.getInstance().debug(ServiceLoggingSettings.LogType.DEBUG, decode(26, '\0', 119).intern());
        this.service.batteryStatusText = decode(26, '\0', 119).intern();
        MobilityService.state.batteryStatus = 1;
      }
      else if (status == 4)
      {
        AppLogger.getInstance().debug(ServiceLoggingSettings.LogType.DEBUG, decode(27, '\ua275', 145).intern());
        this.service.batteryStatusText = decode(27, '\ua275', 145).intern();
        MobilityService.state.batteryStatus = 2;
      }
      else if (status == 5)
      {
        // A repeated full broadcast keeps the status full; only the first one marks the full time.
        if (!this.service.batteryStatusText.equalsIgnoreCase(decode(19, '\uddb1', 172).intern()))
        {
          AppLogger.getInstance().debug(ServiceLoggingSettings.LogType.DEBUG, decode(19, '\uddb1', 172).intern());
          this.service.batteryStatusText = decode(19, '\uddb1', 172).intern();
          MobilityService.state.batteryStatsReset = true;
          MobilityService.state.batteryFullTime = System.currentTimeMillis();
        }
        MobilityService.state.batteryStatus = 3;
      }
      else
      {
        MobilityService.state.batteryStatus = 4;
      }
      if ((previousStatus != 0) && (previousStatus != 3))
      {
        if ((MobilityService.state.batteryStatus == 0) || (MobilityService.state.batteryStatus == 3))
        {
          MobilityService.access$6200(this.service, true);
          if (System.currentTimeMillis() - MobilityService.state.batteryEventTime < 600000L) {
            MobilityService.access$4900();
          }
        }
      }
      else if ((MobilityService.state.batteryStatus != 0) && (MobilityService.state.batteryStatus != 3))
      {
        MobilityService.access$6200(this.service, false);
      }
      float f2 = 100.0F * rawLevel / scale;
      if (f2 < MobilityService.state.batteryLevel)
      {
        AppLogger.getInstance().debug(ServiceLoggingSettings.LogType.DEBUG, decode(12, '\ud043', 191).intern(),
          decode(5, '\ufe49', 203).intern(), f2);
        if (MobilityService.state.batteryStatsReset)
        {
          MobilityService.state.drainStartLevel = f2;
          MobilityService.state.batteryLevel = f2;
          MobilityService.state.windowStartLevel = f2;
          MobilityService.state.batteryLevelTime = SystemClock.elapsedRealtime();
          MobilityService.state.windowStartTime = SystemClock.elapsedRealtime();
          MobilityService.state.drainStartTime = SystemClock.elapsedRealtime();
        }
        else if (f2 < MobilityService.state.drainStartLevel)
        {
          MobilityService.state.averageDrainRate = ((MobilityService.state.drainStartLevel - f2) * 3600000.0F / (
            SystemClock.elapsedRealtime() -
            MobilityService.state.drainStartTime + 1L));
        }
        if (!MobilityService.state.batteryStatsReset)
        {
          float f = (MobilityService.state.batteryLevel - f2) * 3600000.0F
            / (SystemClock.elapsedRealtime() - MobilityService.state.batteryLevelTime + 1L);
          if ((MobilityService.state.minDrainRate > f) || (MobilityService.state.minDrainRate < 0.0F)) {
            MobilityService.state.minDrainRate = f;
          }
          // Rate over a window of at least 12 minutes
          long windowLength = 1L + (SystemClock.elapsedRealtime() - MobilityService.state.windowStartTime);
          if (windowLength > 720000.0F)
          {
            float f3 = (MobilityService.state.windowStartLevel - f2) * 3600000.0F / windowLength;
            if ((MobilityService.state.maxWindowDrainRate < f3) || (MobilityService.state.maxWindowDrainRate < 0.0F)) {
              MobilityService.state.maxWindowDrainRate = f3;
            }
            MobilityService.state.windowStartTime = SystemClock.elapsedRealtime();
            MobilityService.state.windowStartLevel = f2;
          }
        }
        MobilityService.state.batteryStatsReset = false;
        MobilityService.state.batteryLevel = f2;
        MobilityService.state.batteryLevelTime = SystemClock.elapsedRealtime();
      }
      if (f2 > MobilityService.state.batteryLevel)
      {
        MobilityService.state.batteryLevel = f2;
        MobilityService.state.windowStartLevel = f2;
        MobilityService.state.drainStartLevel = f2;
        MobilityService.state.batteryLevelTime = SystemClock.elapsedRealtime();
        MobilityService.state.windowStartTime = SystemClock.elapsedRealtime();
        MobilityService.state.drainStartTime = SystemClock.elapsedRealtime();
        MobilityService.state.batteryStatsReset = true;
      }
      MobilityService.access$5900(startTime);
      return;
    }
    MobilityService.access$5900(startTime);
  }
}
