/*
 * Exposes MobilityService state to a ServiceStateProvider consumer as read-only queries: static
 * service, location and counter fields, the activity classifier's probabilities, boolean
 * preferences from the settings store, stored points and server URLs. Each method reads current
 * values on every call and caches nothing, so results follow later changes to the service.
 * Preference keys come from EncodedStrings.decode and are interned before lookup.
 */
package fenronor.pd.service;

import fenronor.pd.internal.ActivityClassifier;
import fenronor.pd.internal.Checks;
import fenronor.pd.internal.EncodedStrings;
import fenronor.pd.internal.ServerUrls;
import fenronor.pd.internal.ServiceStateProvider;
import fenronor.pd.internal.StatusCounters;
import fenronor.pd.service.activityclassification.IActivityClassification;
import fenronor.pd.service.api.common.Point;
import fenronor.pd.service.util.ServerAddresses;

import android.location.Location;

import java.util.Arrays;

public final class MobilityService$18
  implements ServiceStateProvider
{
  private MobilityService service;
  
  MobilityService$18(MobilityService service)
  {
    this.service = service;
  }
  
  @Override
  public final boolean isModeTwo()
  {
    // Modes are compared as plain integers; any value other than 1 or 2 makes both mode checks
    // false.
    return MobilityService.serviceState.currentMode == 2;
  }
  
  @Override
  public final boolean isModeOne()
  {
    return MobilityService.serviceState.currentMode == 1;
  }
  
  @Override
  public final boolean hasFirstCount()
  {
    StatusCounters localStatusCounters = MobilityService.statusCounters;
    if (localStatusCounters.firstCount > 0)
    {
      // The payload is passed to Checks.touch only when the count is positive, just before
      // reporting true.
      Checks.touch(localStatusCounters.payload);
      return true;
    }
    return false;
  }
  
  @Override
  public final Location getLastKnownLocation()
  {
    return MobilityService.serviceState.lastKnownLocation;
  }
  
  @Override
  public final boolean hasSecondCount()
  {
    return MobilityService.statusCounters.secondCount > 0;
  }
  
  @Override
  public final float getFirstActivityProbability()
  {
    ActivityClassifier localClassifier = this.service.activityClassifier;
    IActivityClassification.Activity localActivity = IActivityClassification.Activity.FIRST;
    double d = 0.0D;
    // Returns 0 when the classifier is not ready or has no probabilities; otherwise indexes a copy
    // of the array at the FIRST activity's ordinal, so the array must be at least that long.
    if (localClassifier.ready)
    {
      double[] arrayOfDouble = null;
      if (localClassifier.ready)
      {
        boolean bool = localClassifier.probabilities != null;
        arrayOfDouble = null;
        if (bool) {
          arrayOfDouble = Arrays.copyOf(localClassifier.probabilities, localClassifier.probabilities.length);
        }
      }
      if (arrayOfDouble != null) {
        d = arrayOfDouble[localActivity.ordinal()];
      }
    }
    return (float)d;
  }
  
  @Override
  public final boolean isFirstSettingEnabled()
  {
    // A key that was never written reads as false.
    return this.service.settings.store.preferences.getBoolean(EncodedStrings.decode(26, '\u4387', 14).intern(), false);
  }
  
  @Override
  public final boolean isThirdSettingEnabled()
  {
    return this.service.settings.store.preferences.getBoolean(EncodedStrings.decode(23, '\0', 68).intern(), false);
  }
  
  @Override
  public final boolean isSecondSettingEnabled()
  {
    return this.service.settings.store.preferences.getBoolean(EncodedStrings.decode(28, '\0', 40).intern(), false);
  }
  
  @Override
  public final boolean isFourthSettingEnabled()
  {
    return this.service.settings.store.preferences.getBoolean(EncodedStrings.decode(21, '\u727e', 91).intern(), false);
  }
  
  @Override
  public final Point getPrimaryPoint()
  {
    // Both points come straight from the settings store; whatever it returns when none is saved is
    // passed through unchanged.
    return this.service.settings.store.getPrimaryPoint();
  }
  
  @Override
  public final long getReferenceValue()
  {
    // referenceValue, identifier and serviceTag are static fields, so every provider instance
    // returns the same values.
    return MobilityService.serviceState.referenceValue;
  }
  
  @Override
  public final Point getSecondaryPoint()
  {
    return this.service.settings.store.getSecondaryPoint();
  }
  
  @Override
  public final String getServiceTag()
  {
    return MobilityService.serviceTag;
  }
  
  @Override
  public final float getFifthActivityProbability()
  {
    ActivityClassifier localClassifier = this.service.activityClassifier;
    // Same lookup as getFirstActivityProbability, at the FIFTH activity's ordinal instead.
    IActivityClassification.Activity localActivity = IActivityClassification.Activity.FIFTH;
    double d = 0.0D;
    if (localClassifier.ready)
    {
      double[] arrayOfDouble = null;
      if (localClassifier.ready)
      {
        boolean bool = localClassifier.probabilities != null;
        arrayOfDouble = null;
        if (bool) {
          arrayOfDouble = Arrays.copyOf(localClassifier.probabilities, localClassifier.probabilities.length);
        }
      }
      if (arrayOfDouble != null) {
        d = arrayOfDouble[localActivity.ordinal()];
      }
    }
    return (float)d;
  }
  
  @Override
  public final String getIdentifier()
  {
    return MobilityService.serviceState.identifier;
  }
  
  @Override
  public final boolean isLocationStateEnabled()
  {
    return MobilityService.locationState.enabled;
  }
  
  @Override
  public final boolean isServiceActive()
  {
    // Delegates to the static MobilityService.isServiceActive, so the answer does not depend on
    // this instance's service field.
    return MobilityService.isServiceActive();
  }
  
  @Override
  public final String getServerUrl(ServerAddresses address)
  {
    // Fifteen named addresses each map to the ServerUrls field with the matching name; any other
    // constant falls to default and yields null, and a null address throws NullPointerException
    // from the enum switch.
    switch (address)
    {
    default: 
      return null;
    case TWELFTH: 
      return ServerUrls.twelfthUrl;
    case NINTH: 
      return ServerUrls.ninthUrl;
    case EIGHTH: 
      return ServerUrls.eighthUrl;
    case ELEVENTH: 
      return ServerUrls.eleventhUrl;
    case FIFTEENTH: 
      return ServerUrls.fifteenthUrl;
    case FIRST: 
      return ServerUrls.firstUrl;
    case FOURTH: 
      return ServerUrls.fourthUrl;
    case TENTH: 
      return ServerUrls.tenthUrl;
    case SIXTH: 
      return ServerUrls.sixthUrl;
    case FIFTH: 
      return ServerUrls.fifthUrl;
    case SECOND: 
      return ServerUrls.secondUrl;
    case SEVENTH: 
      return ServerUrls.seventhUrl;
    case THIRD: 
      return ServerUrls.thirdUrl;
    case THIRTEENTH: 
      return ServerUrls.thirteenthUrl;
    case FOURTEENTH: 
      return ServerUrls.fourteenthUrl;
    }
  }
  
  public MobilityService$18() {}
}
