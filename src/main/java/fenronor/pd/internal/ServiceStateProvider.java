package fenronor.pd.internal;

import android.location.Location;

import fenronor.pd.service.api.common.Point;
import fenronor.pd.service.util.ServerAddresses;

/**
 * What the service's parts read of its running state: its modes, counters, last location, activity
 * probabilities, settings, the user's two main places, its tag and id, and its server URLs.
 */
public interface ServiceStateProvider {

    boolean isModeOne();

    boolean isModeTwo();

    boolean hasFirstCount();

    boolean hasSecondCount();

    Location getLastKnownLocation();

    float getFirstActivityProbability();

    float getFifthActivityProbability();

    boolean isFirstSettingEnabled();

    boolean isSecondSettingEnabled();

    boolean isThirdSettingEnabled();

    boolean isFourthSettingEnabled();

    Point getPrimaryPoint();

    Point getSecondaryPoint();

    long getReferenceValue();

    String getServiceTag();

    String getIdentifier();

    boolean isLocationStateEnabled();

    boolean isServiceActive();

    String getServerUrl(ServerAddresses address);
}
