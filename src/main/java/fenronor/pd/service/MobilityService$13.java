/*
 * Forwards StateMonitor activation and deactivation to the owning MobilityService through
 * access$9500 and access$9600 respectively, adding no logic of its own.
 */
package fenronor.pd.service;

import fenronor.pd.internal.StateMonitor;

public final class MobilityService$13
  implements StateMonitor.Listener
{
  private MobilityService service;
  
  MobilityService$13(MobilityService service)
  {
    this.service = service;
  }
  
  @Override
  public final void onActivated()
  {
    MobilityService.access$9500(this.service);
  }
  
  @Override
  public final void onDeactivated()
  {
    MobilityService.access$9600(this.service);
  }
  
  public MobilityService$13() {}
}
