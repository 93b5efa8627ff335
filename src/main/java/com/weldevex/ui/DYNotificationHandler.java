/*
 * Shows and hides one ongoing notification for preview mode, built on the engine's context with
 * the app's own icon as the small icon and a bundled image as the large icon. Both calls use the
 * same fixed id, so showing again replaces the notification and hiding cancels it.
 */
package com.weldevex.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.core.app.NotificationCompat;

import com.weldevex.engine.DYEngine;

import java.io.InputStream;

public class DYNotificationHandler {

	private static final int PREVIEW_NOTIFICATION = 1001;
	private static final String PREVIEW_NOTIFICATION_ICON = "com/weldevex/ui/dy.png";
	
	public static NotificationManager getNotificationMgr()
	{
		return (NotificationManager) DYEngine.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	public static Bitmap getBitmapFromFile(String path)
	{
		Bitmap image;
		// Loads from the class path rather than from disk; a missing resource gives null, and
		// decodeStream can also return null for data it cannot decode.
		InputStream input = DYNotificationHandler.class.getClassLoader().getResourceAsStream(path);
		if (input != null) 
		{
			image = BitmapFactory.decodeStream(input);
			return image;
		}
			
		return null;
	}

	public static void showPreviewNotif() {
		int icon = DYEngine.getContext().getApplicationInfo().icon;
		// May be null when the bundled image is absent.
		Bitmap largeIcon = DYNotificationHandler.getBitmapFromFile(PREVIEW_NOTIFICATION_ICON);

        // setOngoing keeps the notification from being swiped away, so it stays until
        // hidePreviewNotif cancels it.
        NotificationCompat.Builder mBuilder = 
            new NotificationCompat.Builder(DYEngine.getContext())
            .setContentTitle("Dynamic Yield preview mode")
            .setSmallIcon(icon)
            .setLargeIcon(largeIcon)
            .setColor(Color.parseColor("#56c3f1"))
            .setOngoing(true)
            .setCategory(Notification.CATEGORY_SERVICE);
          

		getNotificationMgr().notify(PREVIEW_NOTIFICATION, mBuilder.build());
		
	}

	public static void hidePreviewNotif()	{
		getNotificationMgr().cancel(PREVIEW_NOTIFICATION);
	}

	
}
