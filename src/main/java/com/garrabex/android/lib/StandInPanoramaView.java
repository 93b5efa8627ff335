package com.garrabex.android.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN: the panorama SDK's 360/VR renderer is not rebuilt. This plain view lets the player
 * run: it shows the asset's video flat (as recorded, equirectangular, not projected, not split for
 * VR) on a SurfaceView, and an injected image over it. The projection settings (format, field
 * of view, blind spot) draw nothing flat and are not kept; rotation, hotspots and modes are. In
 * motion navigation it follows the device's rotation-vector sensor, so getHorizontalDegrees gives
 * the heading the user faces; motion is supported only where that sensor exists.
 */
class StandInPanoramaView implements PFView {

    /** Whether it was made as the VR (stereo) view; shown the same, flat. */
    private final boolean vr;
    private final FrameLayout root;
    private final SurfaceView surfaceView;
    private final ImageView imageView;
    private final SensorManager sensorManager;
    private final Sensor rotationSensor;
    private final List<PFHotspot> hotspots = new ArrayList<>();
    private final Map<Integer, Float> modes = new HashMap<>();

    private PFAsset asset;
    private PFNavigationMode navigationMode = PFNavigationMode.TOUCH;
    private float viewRotation;
    private float rotationOffsetX;
    private float horizontalDegrees;

    private final SensorEventListener motionListener = new SensorEventListener() {
        private final float[] matrix = new float[9];
        private final float[] orientation = new float[3];

        @Override
        public void onSensorChanged(SensorEvent event) {
            SensorManager.getRotationMatrixFromVector(matrix, event.values);
            SensorManager.getOrientation(matrix, orientation);
            float degrees = (float) Math.toDegrees(orientation[0]) + rotationOffsetX;
            horizontalDegrees = (degrees % 360 + 360) % 360;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    StandInPanoramaView(Context context, boolean vr) {
        this.vr = vr;
        root = new FrameLayout(context);
        surfaceView = new SurfaceView(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setVisibility(View.GONE);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        rotationSensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (asset != null) {
                    asset.setSurface(holder.getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (asset != null) {
                    asset.setSurface(null);
                }
            }
        });
    }

    @Override
    public void injectImage(Bitmap image) {
        imageView.setImageBitmap(image);
        imageView.setVisibility(image == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void injectImageFromResource(int resourceId) {
        imageView.setImageResource(resourceId);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFormat(int imageFormat) {
    }

    @Override
    public void setFieldOfView(float fov) {
    }

    @Override
    public void setViewRotation(float angle) {
        viewRotation = angle;
        if (navigationMode != PFNavigationMode.MOTION) {
            horizontalDegrees = angle;
        }
    }

    @Override
    public void setViewRotationOffsetX(float angle) {
        rotationOffsetX = angle;
    }

    @Override
    public PFHotspot createHotspot(Bitmap image) {
        PFHotspot hotspot = new PFHotspot(image);
        hotspots.add(hotspot);
        return hotspot;
    }

    @Override
    public void removeHotspot(PFHotspot hotspot) {
        hotspots.remove(hotspot);
    }

    @Override
    public void setBlindSpotImage(Bitmap image) {
    }

    @Override
    public void setBlindSpotPosition(int position) {
    }

    @Override
    public void setBlindSpotScale(float scale) {
    }

    @Override
    public View getView() {
        return root;
    }

    /** Lets go of the sensor and of the asset's surface. */
    @Override
    public void release() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(motionListener);
        }
        if (asset != null) {
            asset.setSurface(null);
            asset = null;
        }
    }

    @Override
    public void setNavigationMode(PFNavigationMode mode) {
        if (!supportsNavigationMode(mode)) {
            return;
        }
        navigationMode = mode;
        if (sensorManager == null) {
            return;
        }
        if (mode == PFNavigationMode.MOTION) {
            sensorManager.registerListener(motionListener, rotationSensor, SensorManager.SENSOR_DELAY_GAME);
        } else {
            sensorManager.unregisterListener(motionListener);
            horizontalDegrees = viewRotation;
        }
    }

    @Override
    public float getHorizontalDegrees() {
        return horizontalDegrees;
    }

    @Override
    public void handleOrientationChange() {
        root.requestLayout();
    }

    /** Keeps a renderer mode's value; the stand-in draws none. */
    @Override
    public void setMode(int mode, float value) {
        modes.put(mode, value);
    }

    @Override
    public boolean supportsNavigationMode(PFNavigationMode mode) {
        return mode == PFNavigationMode.TOUCH || rotationSensor != null;
    }

    @Override
    public void displayAsset(PFAsset asset) {
        this.asset = asset;
        SurfaceHolder holder = surfaceView.getHolder();
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            asset.setSurface(holder.getSurface());
        }
    }
}
