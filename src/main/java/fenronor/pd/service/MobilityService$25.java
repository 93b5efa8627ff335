/*
 * Hands every received intent, unfiltered, to access$9900 on the owning MobilityService; the
 * context argument is not used.
 */
package fenronor.pd.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MobilityService$25
  extends BroadcastReceiver
{
  private MobilityService service;
  
  MobilityService$25(MobilityService service)
  {
    this.service = service;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    MobilityService.access$9900(this.service, intent);
  }
}
