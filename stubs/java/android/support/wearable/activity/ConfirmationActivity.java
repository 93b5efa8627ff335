/* Stand-in for the Wearable Support Library's ConfirmationActivity (not served): shows a short confirmation text for the requested animation type, then finishes by itself. */
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class ConfirmationActivity extends Activity {

    public static final String EXTRA_ANIMATION_TYPE = "android.support.wearable.activity.extra.ANIMATION_TYPE";
    public static final int OPEN_ON_PHONE_ANIMATION = 2;

    private static final long SHOW_MILLIS = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(EXTRA_ANIMATION_TYPE, 0);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(type == OPEN_ON_PHONE_ANIMATION ? "Opened on phone" : "Done");
        setContentView(text);
        handler.postDelayed(this::finish, SHOW_MILLIS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
