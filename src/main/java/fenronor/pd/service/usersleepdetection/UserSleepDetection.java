/*
 * Tracks whether a user is asleep as a two-state machine, AWAKE and SLEEPING, advanced by repeated
 * calls to update while enabled is set. Falling asleep needs no movement, a local hour from 22
 * through 4 and more than 30 minutes without activity. Waking needs movement, or activity recorded
 * after the moment sleep began. Inactivity is measured from the ActivityMonitor's last activity
 * time, falling back to lastActiveTime, and mapped to a tiered confidence. Every transition and
 * confidence change goes to the UserSleepListener, which also supplies the movement and activity
 * signals.
 */
package fenronor.pd.service.usersleepdetection;

import fenronor.pd.internal.ActivityMonitor;
import fenronor.pd.internal.TimeSource;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Calendar;

public final class UserSleepDetection {
    private static long keys = 14157884161892694L;
	private static int branchCounter = 0;
	private static int branchSeed = 1;
 	private final ActivityMonitor activityMonitor;
	 /**
	  * The state starts null, so it must be set to AWAKE or SLEEPING before update runs with
	  * enabled set, or update throws IllegalStateException.
	  */
	 public UserSleepStateInfo stateInfo = new UserSleepStateInfo();
	 /**
	  * While false, update returns without touching any state.
	  */
	 public boolean enabled;
	 /**
	  * Used in place of the monitor's time only when the monitor reports 0, meaning no activity
	  * recorded.
	  */
	 public long lastActiveTime;
	 private UserSleepListener listener;
	 public TimeSource clock;
	 
	 public interface UserSleepListener {
		 public void onSleepUpdated(float confidence);
		 public void onSleepEnded(float confidence);
		 public boolean isMoving();
		 public boolean isActive();
	 }

	 /**
	  * The first char is a seed and is dropped. Each later char at position i is XORed with i *
	  * seed and keys, so the result is one char shorter than the input.
	  */
	 private static String decodeString(String encoded) {
		 char[] chars = encoded.toCharArray();
		 char seed = chars[0];
		 char[] decoded = new char[chars.length - 1];
		 for (int i = 1; i < chars.length; i++) {
			 decoded[i - 1] = (char) (chars[i] ^ i * seed ^ keys);
		 }
		 return new String(decoded);
	 }
	 
	 public UserSleepDetection(TimeSource clock, ActivityMonitor activityMonitor, UserSleepListener listener) {
		 this.activityMonitor = activityMonitor;
		 this.listener = listener;
		 this.clock = clock;
	 }
	 
	 public final void update() {
		 if (enabled) {
			 // Any state other than AWAKE, null included, takes the default branch.
			 switch (stateInfo.state == UserSleepState.AWAKE ? 1 : 0) {
				 case 1: {
					 int next = branchSeed + 75;
					 branchCounter = next % 128;
					 boolean shouldSleep;
					 if (stateInfo.state == UserSleepState.SLEEPING) {
						 shouldSleep = true;
					 } else if (!listener.isMoving()) {
						 long now = clock.currentTimeMillis();
						 Calendar calendar = Calendar.getInstance();
						 calendar.setTimeInMillis(now);
						 // The hour comes from Calendar in the default time zone. With the test
						 // below, sleep can start from 22:00 through 04:59.
						 int hour = calendar.get(Calendar.HOUR_OF_DAY);
						 // night hours and more than 30 minutes without activity
						 shouldSleep = (hour >= 22 || hour <= 4) && getInactiveDuration() > 1800000L;
					 } else {
						 shouldSleep = false;
					 }
					 if (shouldSleep) {
						 next = branchCounter + 85;
						 branchSeed = next % 128;
						 // The change time is recorded before the confidence is computed, and
						 // canEnterSleep later compares it against new activity.
						 stateInfo.lastChangeTime = clock.currentTimeMillis();
						 stateInfo.state = UserSleepState.SLEEPING;
						 stateInfo.confidence = computeSleepConfidence();
						 listener.onSleepUpdated(stateInfo.confidence);
					 }
					 break;
				 }
				 default: {
					 if (stateInfo.state != UserSleepState.SLEEPING) {
						 // Reached for any state that is neither AWAKE nor SLEEPING.
						 throw new IllegalStateException(decodeString("").intern() + stateInfo.state);
					 }
					 int next = branchCounter + 9;
					 branchSeed = next % 128;
					 // Despite its name, a true result here means the user is taken to be awake
					 // again.
					 if (canEnterSleep()) {
						 stateInfo.lastChangeTime = clock.currentTimeMillis();
						 stateInfo.state = UserSleepState.AWAKE;
						 // Waking reports a fixed confidence of 1.0.
						 stateInfo.confidence = 1.0f;
						 listener.onSleepEnded(stateInfo.confidence);
					 } else {
						 float newConfidence = computeSleepConfidence();
						 // Changes of 0.001 or less are not reported, so listeners are not called
						 // on every update with the same tier.
						 if (Math.abs(stateInfo.confidence - newConfidence) > 0.001f) {
							 stateInfo.confidence = newConfidence;
							 listener.onSleepUpdated(stateInfo.confidence);
						 }
					 }
					 break;
				 }
			 }
		 }
	 }

	 
	 /**
	  * Returns the milliseconds between now and the last known activity.
	  */
	 private long getInactiveDuration() {
		 long lastActivityDetectionTime = activityMonitor.lastActivityTime;
		 if (lastActivityDetectionTime == 0) {
			 if (stateInfo.state == UserSleepState.SLEEPING)
				 lastActivityDetectionTime = Math.min(stateInfo.lastChangeTime, lastActiveTime);
			 else
				 lastActivityDetectionTime = lastActiveTime;
		 }
		 return (this.clock.currentTimeMillis() - lastActivityDetectionTime);
	 }
	 
	 private float computeSleepConfidence() {
		 float baseConfidence;
		 long inactiveDuration = getInactiveDuration();

		 // Tiers: under 1 hour gives 0.5, under 2 hours gives 0.75, and longer gives 0.9. For
		 // example, 90 minutes inactive with an active listener gives 0.75 + 0.09 = 0.84, and the
		 // highest possible value is 0.99.
		 if (inactiveDuration < 3600000L)
			 baseConfidence = 0.5f;
		 else if (inactiveDuration < 7200000L)
			 baseConfidence = 0.75f;
		 else
			 baseConfidence = 0.9f;
		 
		 baseConfidence = listener.isActive() ? (baseConfidence + 0.09f) : baseConfidence;
		 
		 return baseConfidence;
	 }
	 
	 /**
	  * True when awake, when the listener reports movement, or when the monitor records activity
	  * after the last state change. A monitor time of 0 counts as no activity.
	  */
	 private boolean canEnterSleep() {
		 boolean bLastChangeAgoTimeValid = stateInfo.state == UserSleepState.AWAKE;
		 if (!bLastChangeAgoTimeValid && !listener.isMoving()) {
			 long activityDetectionTime = activityMonitor.lastActivityTime;
			 if (activityDetectionTime == 0)
				 return false;
			 return (activityDetectionTime <= stateInfo.lastChangeTime) ? false : true;	
		 } 
		 return true;
	 }
	 
	 public static class UserSleepStateInfo implements Serializable{
		 public float confidence;
		 public long lastChangeTime;
		 public UserSleepState state;

		 private static final long serialVersionUID = 1L;

		 private static char[] decodeTable = new char[]{47};
		 private static int decodeOffset = 15;

		 /**
		  * readObject must read in this order: state, confidence, change time.
		  */
		 private void writeObject(ObjectOutputStream out) throws IOException {
			 out.writeObject(this.state);
			 out.writeFloat(this.confidence);
			 out.writeLong(this.lastChangeTime);
		 }

		 private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
			 this.state = (UserSleepState)in.readObject();
			 this.confidence = in.readFloat();
			 this.lastChangeTime = in.readLong();
		 }

		 @Override
		 public String toString() {
			 // Fails with NullPointerException if state is still null.
			 return(this.state.name() + decodeString("").intern() + this.confidence + decodeString("").intern() + this.lastChangeTime);
		 }

        /**
         * Each ISO-8859-1 byte is shifted by 127 to index decodeTable, reduced by decodeOffset,
         * and written in reverse order, so the last byte becomes the first char.
         */
        private static String decodeString(String encoded) {
            try {
                byte[] bytes = encoded.getBytes("ISO-8859-1");
                char[] decode = decodeTable;
                int offset = decodeOffset;
                int size = bytes.length;
                char[] chars = new char[size];
                for (int i = 0; i < size; i++) {
                    chars[i] = (char) (decode[bytes[size - 1 - i] + 127] - offset);
                }
                return(new String(chars));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // passes any exception on unchanged, checked ones included
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
	}
}
