/*
 * Declares what an image view must offer: callers supply a bitmap or resource, set format, field
 * of view and rotation, add or remove hotspots and a blind-spot image, choose a navigation mode,
 * show an asset, and call release when done.
 */
package com.garrabex.android.lib;

import android.graphics.Bitmap;
import android.view.View;

public interface PFView {
	public void injectImage(Bitmap image);
	public void injectImageFromResource(int resourceId);
	public void setFormat(int imageFormat);
	public void setFieldOfView(float fov);
	public void setViewRotation(float angle);
	public void setViewRotationOffsetX(float angle);
	public PFHotspot createHotspot(Bitmap image);
	public void removeHotspot(PFHotspot hotspot);
	public void setBlindSpotImage(Bitmap image);
	public void setBlindSpotPosition(int position);
	public void setBlindSpotScale(float scale);
	public View getView();
	public void release();
	public void setNavigationMode(PFNavigationMode mode);
	public float getHorizontalDegrees();
	public void handleOrientationChange();
	
	
	public void setMode(int mode, float value);
	/**
	 * Lets callers test a mode before passing it to setNavigationMode.
	 */
	boolean supportsNavigationMode(PFNavigationMode mode);
	void displayAsset(PFAsset asset);

}
