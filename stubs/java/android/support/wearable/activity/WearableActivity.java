/* Stand-in for the Wearable Support Library's WearableActivity (not served; a watch is a device, not rebuilt here): an Activity whose ambient mode never starts, as on a phone. */
package android.support.wearable.activity;

import android.app.Activity;

public class WearableActivity extends Activity {

    /** Asks for ambient mode; a phone has none, so the screen stays as it is. */
    public final void setAmbientEnabled() {
    }
}
