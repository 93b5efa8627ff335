package fenronor.pd.service.userstate;

import android.support.annotation.NonNull;

import fenronor.pd.service.api.userstate.location.UserStateLocationType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * UserState item regarding the user's location: the kind of place and, for a place of interest,
 * its id.
 */
public class LocationStateModel extends StateModel {
    private static final long serialVersionUID = 1;

    public UserStateLocationType locationType;
    public long poiId;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(locationType);
        out.writeLong(poiId);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.locationType = (UserStateLocationType) in.readObject();
        this.poiId = in.readLong();
    }

    public LocationStateModel(long timeStamp, float confidence, @NonNull UserStateLocationType locationType,
                              long poiId) {
        super(timeStamp, confidence);
        this.locationType = locationType;
        this.poiId = poiId;
    }

    @Override
    public boolean equals(Object object) {
        return object != null && object.getClass() == getClass()
                && ((LocationStateModel) object).locationType == locationType
                && ((LocationStateModel) object).poiId == poiId;
    }

    @Override
    public int hashCode() {
        return locationType.hashCode() * 31 + (int) (poiId ^ (poiId >>> 32));
    }
}
