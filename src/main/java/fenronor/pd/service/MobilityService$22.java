/*
 * Tracks the Bluetooth headset profile proxy: on connect it stores the proxy in
 * service.bluetoothHeadset and then calls access$9800, and on disconnect it clears the field;
 * other profiles are ignored.
 */
package fenronor.pd.service;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

final class MobilityService$22
  implements BluetoothProfile.ServiceListener
{
  private MobilityService service;
  
  MobilityService$22(MobilityService service)
  {
    this.service = service;
  }
  
  // Profile 1 is BluetoothProfile.HEADSET
  @Override
  public final void onServiceConnected(int profile, BluetoothProfile proxy)
  {
    if (profile == 1)
    {
      this.service.bluetoothHeadset = ((BluetoothHeadset)proxy);
      MobilityService.access$9800(this.service);
    }
  }
  
  @Override
  public final void onServiceDisconnected(int profile)
  {
    if (profile == 1) {
      this.service.bluetoothHeadset = null;
    }
  }
}
