package fenronor.pd.service;

import fenronor.pd.internal.KeyStream;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

final class MobilityService$10 extends BroadcastReceiver {
  private static char xorKey = '\u660b';
  private MobilityService service;
  
  MobilityService$10(MobilityService service)
  {
    this.service = service;
  }

  // Decodes an obfuscated string; the key arrays are advanced once per character.
  private static String decode(String encoded, char stateMask, String counterSeed, int counterOffset, String stateSeed)
  {
    char[] stateChars = stateSeed.toCharArray();
    char[] counterChars = counterSeed.toCharArray();
    char[] encodedChars = encoded.toCharArray();
    char[] keyState = stateChars.clone();
    char[] keyCounter = counterChars.clone();
    keyState[0] ^= stateMask;
    keyCounter[2] += (char) counterOffset;
    int length = encodedChars.length;
    char[] result = new char[length];
    for (int i = 0; i < length; i++)
    {
      KeyStream.advance(keyState, keyCounter, i);
      result[i] = (char) (int) ((long) (encodedChars[i] ^ keyState[(i + 3) % 4]) ^ xorKey);
    }
    return new String(result);
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    long startTime = System.nanoTime();
    if (intent.getAction()
      .equals(decode("", '\u4296', "", -1329357843, "").intern()))
    {
      NetworkInfo localNetworkInfo1 = null;
      try
      {
        localNetworkInfo1 = (NetworkInfo) intent.getParcelableExtra(decode("", '\0', "", -589522870, "").intern());
      }
      catch (Exception localException)
      {
        // an unreadable extra is treated as missing
      }
      if (localNetworkInfo1 == null)
      {
        MobilityService.access$5900(startTime);
        return;
      }
      if (localNetworkInfo1.getState().equals(NetworkInfo.State.CONNECTED))
      {
        MobilityService.deviceState.networkConnected = true;
        MobilityService.deviceState.networkConnectedTime = System.currentTimeMillis();
        MobilityService.connectivity.connected = true;
        WifiManager localWifiManager = (WifiManager)this.service.getSystemService(decode("", '\u8ee8', "", 0, "").intern());
        MobilityService.access$7200(this.service,
          localWifiManager);
      }
      if (localNetworkInfo1.getState().equals(NetworkInfo.State.DISCONNECTED))
      {
        MobilityService.deviceState.networkConnected = false;
        MobilityService.connectivity.connected = false;
        MobilityService.deviceState.networkName = "";
        MobilityService.deviceState.networkDetailsKnown = false;
      }
      MobilityService.access$6800(this.service, 6);
      MobilityService.access$5900(startTime);
      return;
    }
    MobilityService.access$5900(startTime);
  }
}
