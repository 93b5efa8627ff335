/*
 * Listens for a broadcast whose action matches a decoded string; on a match it stores a decoded
 * boolean extra, defaulting to false, in serviceState.broadcastFlag and calls access$6800 with 11.
 * Every received intent ends with access$5900 given the start time.
 */
package fenronor.pd.service;

import fenronor.pd.internal.StringCipher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MobilityService$2
  extends BroadcastReceiver
{
  private static long cipherKey = 7040195334375374295L;
  private MobilityService service;
  
  // The first four decoded chars seed the XOR pass over the rest; only the rest is returned.
  private static String decode(String paramString)
  {
    char[] arrayOfChar = StringCipher.apply(cipherKey, paramString.toCharArray());
    for (int i = 4; i < arrayOfChar.length; i++) {
      // The long product and XOR are cut to int and then char, so only the low 16 bits count and
      // overflow of (i - 4) * cipherKey has no effect.
      arrayOfChar[i] = ((char)(int)(arrayOfChar[i] ^ arrayOfChar[i % 4] ^ (i - 4) * cipherKey));
    }
    return new String(arrayOfChar, 4, arrayOfChar.length - 4);
  }
  
  MobilityService$2(MobilityService service)
  {
    this.service = service;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    long l = System.nanoTime();
    if (intent.getAction().equals(decode("").intern()))
    {
      boolean bool = intent.getBooleanExtra(decode("").intern(), false);
      MobilityService.serviceState.broadcastFlag = bool;
      MobilityService.access$6800(this.service, 11);
    }
    MobilityService.access$5900(l);
  }
}
