/*
 * Turns an open-article broadcast into a launch of SplashActivity, passing the article path built
 * as vertical/path/itemid with the vertical and type extras; a missing extra appears as the text
 * null in that path.
 */
package com.solledex.ui.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solledex.presentation.splash.SplashActivity;

public class OpenArticleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String vertical = intent.getStringExtra("vertical");
        String path = intent.getStringExtra("path");
        String itemid = intent.getStringExtra("itemid");

        String type = intent.getStringExtra("type");

        String item_path = String.format("%s/%s/%s", vertical, path, itemid);

        Log.d("walla", "item path = " + item_path);

        Intent i = new Intent(context, SplashActivity.class);
        // NEW_TASK is required to start an activity from a receiver's context; combined with
        // MULTIPLE_TASK, it always opens a new task.
        i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

        i.putExtra("itemPath", item_path);
        i.putExtra("vertical_id", vertical);
        i.putExtra("type", type);

        context.startActivity(i);
    }
}
