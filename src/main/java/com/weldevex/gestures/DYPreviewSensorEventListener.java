/*
 * Recognizes a preview gesture in rotation-vector readings: the device is tilted to either
 * landscape side and back to portrait three times, with no more than three seconds between steps.
 * Each reading is handed to the executor, which turns it into a roll angle in degrees. That angle
 * runs through a small state machine made of the last orientation, a rotation counter and the time
 * of the last progress. When the counter reaches three, a DY_GESTURE_RECOGNIZED message for the
 * preview gesture goes to the dispatcher from the executor's task.
 */
package com.weldevex.gestures;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYGestureRecognizedMsg;

import java.util.concurrent.Executor;

/**
 * Listen to events from rotation vectors
 */
public class DYPreviewSensorEventListener implements SensorEventListener {
    /**
     * Negative so that roll comes out in degrees with its sign flipped; 57 is the whole part of
     * 180/π, so a reading of -1.5 radians gives 85.5 degrees.
     */
    private static final int FROM_RADS_TO_DEGS = -57;
    private DYEventsDispatcher mDispatcher;
    private DYScreenOriantation mOrientation;

    /**
     * Time of the last progress step in milliseconds; a gap of more than 3000 ms since then resets
     * the counter and the orientation.
     */
    private long mLastUpdate;
    private int mRotationTimes;
    private Executor mExecutor;

    private enum DYScreenOriantation {
        DY_LANDSCAPE_UNKNOWN,
        DY_LANDSCAPE_RIGHT,
        DY_LANDSCAPE_LEFT,
        DY_PORTRAIT
    }

    public DYPreviewSensorEventListener(DYEventsDispatcher dispatcher, Executor executor) {
        mDispatcher = dispatcher;
        mOrientation = DYScreenOriantation.DY_LANDSCAPE_UNKNOWN;
        mLastUpdate = 0;
        mRotationTimes = 0;
        mExecutor = executor;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        processValuesFromOrientation(event);
    }

    private void processValuesFromOrientation(final SensorEvent event) {
        // The event is captured as final and processed by the executor rather than inside the
        // sensor callback.
        mExecutor.execute(new DYRunnable("processValuesFromOrientation") {
            @Override
            public void onRun() {
                long currTime = System.currentTimeMillis();
                if (currTime - mLastUpdate > 3000) {//reset the gesture state after 3 seconds without progress.
                    mRotationTimes = 0;
                    mOrientation = DYScreenOriantation.DY_LANDSCAPE_UNKNOWN;
                    mLastUpdate = currTime;
                }

                float roll = update(event.values);
                // 65 to 105 degrees counts as landscape left, -105 to -65 as landscape right and
                // -20 to 20 as portrait; readings in the gaps leave the orientation unchanged.
                if (roll < 105 && roll > 65) {
                    if (mOrientation == DYScreenOriantation.DY_PORTRAIT) {
                        mLastUpdate = currTime;//if we came from portrait we want to check/reset state
                    }
                    mOrientation = DYScreenOriantation.DY_LANDSCAPE_LEFT;
                } else if (roll > -105 && roll < -65) {
                    if (mOrientation == DYScreenOriantation.DY_PORTRAIT) {
                        mLastUpdate = currTime;//if we came from portrait we want to check/reset state
                    }
                    mOrientation = DYScreenOriantation.DY_LANDSCAPE_RIGHT;
                } else if (roll > -20 && roll < 20) {
                    // Only a return to portrait from a landscape side counts as a rotation, so
                    // staying in portrait or moving straight from one side to the other adds
                    // nothing.
                    if (mOrientation == DYScreenOriantation.DY_LANDSCAPE_LEFT || mOrientation == DYScreenOriantation.DY_LANDSCAPE_RIGHT) {
                        mLastUpdate = currTime;
                        updateRotationTimes();
                    }
                    mOrientation = DYScreenOriantation.DY_PORTRAIT;
                }
            }
        });
    }

    public void updateRotationTimes() {
        mRotationTimes++;
        DYLogger.d("sensor mRotationTimes: ", mRotationTimes);
        // Example: left, portrait, right, portrait, left, portrait within the time limits gives
        // counts 1, 2 and 3, fires on the third, and restarts the count at zero.
        if (mRotationTimes == 3) {
            mRotationTimes = 0;
            //we have a gesture lets fire
            mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_GESTURE_RECOGNIZED, new DYGestureRecognizedMsg(DYGestureRecognizedMsg.DYGesture.PREVIEW_EXP_GESTURE)));
        }

    }

    private float update(float[] vector) {
        float[] currOrientation = new float[3];

        //We transform the vector to a matrix.
        float[] rotationMatrix = new float[9];
        // update always passes a 9-element array, so only the 3x3 branch below is used from here.
        getRotationMatrixFromVector(rotationMatrix, vector);

        //Then we remap the matrix coordinates so the phone angle is easy to read.
        float[] remappedR = new float[9];
        // Swapping the Y and Z axes reads the angles as for a device held upright, so roll
        // measures the sideways tilt between portrait and landscape.
        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, remappedR);

        // Express the updated rotation matrix as three orientation angles.
        SensorManager.getOrientation(remappedR, currOrientation);
        float roll = currOrientation[2] * FROM_RADS_TO_DEGS;// roll in degrees, sign inverted.
        return roll;
    }


    /**
     * Converts a rotation vector to a 3x3 or 4x4 rotation matrix.
     */
    private void getRotationMatrixFromVector(float[] R, float[] rotationVector) {
        float q0;
        float q1 = rotationVector[0];
        float q2 = rotationVector[1];
        float q3 = rotationVector[2];

        // A fourth value is taken as the quaternion's scalar part. Without it, that part is
        // rebuilt from the unit-length rule and clamped at zero, so x=y=z=0 gives q0=1 and the
        // identity matrix.
        if (rotationVector.length >= 4) {
            q0 = rotationVector[3];
        } else {
            q0 = 1 - q1 * q1 - q2 * q2 - q3 * q3;
            q0 = (q0 > 0) ? (float) Math.sqrt(q0) : 0;
        }

        float sq_q1 = 2 * q1 * q1;
        float sq_q2 = 2 * q2 * q2;
        float sq_q3 = 2 * q3 * q3;
        float q1_q2 = 2 * q1 * q2;
        float q3_q0 = 2 * q3 * q0;
        float q1_q3 = 2 * q1 * q3;
        float q2_q0 = 2 * q2 * q0;
        float q2_q3 = 2 * q2 * q3;
        float q1_q0 = 2 * q1 * q0;

        // An array of any length other than 9 or 16 is left unchanged.
        if (R.length == 9) {
            R[0] = 1 - sq_q2 - sq_q3;
            R[1] = q1_q2 - q3_q0;
            R[2] = q1_q3 + q2_q0;

            R[3] = q1_q2 + q3_q0;
            R[4] = 1 - sq_q1 - sq_q3;
            R[5] = q2_q3 - q1_q0;

            R[6] = q1_q3 - q2_q0;
            R[7] = q2_q3 + q1_q0;
            R[8] = 1 - sq_q1 - sq_q2;
        } else if (R.length == 16) {
            R[0] = 1 - sq_q2 - sq_q3;
            R[1] = q1_q2 - q3_q0;
            R[2] = q1_q3 + q2_q0;
            R[3] = 0.0f;

            R[4] = q1_q2 + q3_q0;
            R[5] = 1 - sq_q1 - sq_q3;
            R[6] = q2_q3 - q1_q0;
            R[7] = 0.0f;

            R[8] = q1_q3 - q2_q0;
            R[9] = q2_q3 + q1_q0;
            R[10] = 1 - sq_q1 - sq_q2;
            R[11] = 0.0f;

            // The 4x4 form pads the 3x3 rotation with a zero last row and column and sets the
            // corner to 1.
            R[12] = R[13] = R[14] = 0.0f;
            R[15] = 1.0f;
        }
    }

    /**
     * Accuracy changes are ignored, and every reading is used whatever its accuracy.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
