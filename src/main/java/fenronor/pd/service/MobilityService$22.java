package fenronor.pd.service;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

final class MobilityService$22
  implements BluetoothProfile.ServiceListener
{
  private MobilityService service;
  
  MobilityService$22(MobilityService paramMobilityService)
  {
    this.service = paramMobilityService;
  }
  
  // Profile 1 is BluetoothProfile.HEADSET
  @Override
  public final void onServiceConnected(int paramInt, BluetoothProfile paramBluetoothProfile)
  {
    if (paramInt == 1)
    {
      this.service.bluetoothHeadset = ((BluetoothHeadset)paramBluetoothProfile);
      MobilityService.access$9800(this.service);
    }
  }
  
  @Override
  public final void onServiceDisconnected(int paramInt)
  {
    if (paramInt == 1) {
      this.service.bluetoothHeadset = null;
    }
  }
}
