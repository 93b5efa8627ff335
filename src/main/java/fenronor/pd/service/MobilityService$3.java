/*
 * Reacts to any received broadcast by calling access$7800 on the owning MobilityService; neither
 * the context nor the intent's action or extras are read.
 */
package fenronor.pd.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MobilityService$3
  extends BroadcastReceiver
{
  private MobilityService service;
  
  MobilityService$3(MobilityService service)
  {
    this.service = service;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    MobilityService.access$7800(this.service);
  }
}
