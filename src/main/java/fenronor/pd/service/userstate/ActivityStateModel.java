/*
 * A user state that stores an activity type on top of StateModel's timestamp and confidence, with
 * its own serialization hooks and an equality that depends on the activity type alone.
 */
package fenronor.pd.service.userstate;

import fenronor.pd.service.api.userstate.activity.UserStateActivityType;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * UserState item regarding user activity
 *
 */
public class ActivityStateModel extends StateModel {
    private static final long serialVersionUID = 1;

    /**
     * Java serialization runs StateModel's own writeObject for its fields before this one, which
     * adds only activityType, and readObject reads it back at the same point.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(activityType);
    }

    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        this.activityType = (UserStateActivityType) in.readObject();
    }

    /**
     * Activity type
     */
    public UserStateActivityType activityType;

    public ActivityStateModel(long timeStamp, float confidence, @NonNull UserStateActivityType activityType) {
        super(timeStamp, confidence);
        this.activityType = activityType;
    }

    @Override
    public boolean equals(Object object) {
        // Timestamp and confidence are ignored, so two models with the same activity type but
        // different times are equal, while the exact class check keeps any subclass unequal.
        return object != null && object.getClass() == getClass() && ((ActivityStateModel) object).activityType == activityType;
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares only activityType.
        return activityType.hashCode();
    }
}
