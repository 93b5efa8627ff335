package il.co.solledex.wcl.promp;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Shows an app's prompts over a screen. At app launch at most one prompt shows: the launch
 * prompts' types wait in a queue kept in the prompts' preferences (as ordinals, "1,0"), one is
 * taken from it per launch (dequeueAppLaunch, by the app's subclass), and when the queue is empty
 * the next launch fills it again with the launch prompts. The prompts' own states are kept in the
 * same preferences.
 */
public abstract class PromptDialogsCore {

    private static final String PREFS_NAME = "wcl_prompts";
    private static final String KEY_APP_LAUNCH_QUEUE = "app_launch_queue";

    private static Context sAppContext;

    protected final AppCompatActivity mActivity;
    protected final FragmentManager mFragmentManager;
    /** The launch prompts still to offer, as PromptDialogType ordinals, the next first. */
    protected Queue<Integer> mAppLaunchQueue = new LinkedList<>();
    /** The prompt showDialog showed last. */
    protected BasePromptDialog mCurrentShownDialog;

    public PromptDialogsCore(AppCompatActivity activity, FragmentManager fragmentManager) {
        mActivity = activity;
        mFragmentManager = fragmentManager;
        sAppContext = activity.getApplicationContext();
        mAppLaunchQueue = readQueueFromSharedPrefs();
    }

    static Context appContext() {
        return sAppContext;
    }

    static SharedPreferences prefs() {
        return sAppContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The app calls this on its first screen's launch; the subclass passes its launch prompts. */
    public abstract void onAppLaunch();

    /** Takes the next prompt from the queue and shows it when it should show. */
    protected abstract void dequeueAppLaunch();

    /**
     * Fills an empty queue with the prompts' types, in order, then offers the next one.
     */
    protected void handleAppLaunch(BasePromptDialog[] appLaunchDialogs) {
        if (mAppLaunchQueue.isEmpty()) {
            for (BasePromptDialog dialog : appLaunchDialogs) {
                mAppLaunchQueue.add(dialog.getDialogType().ordinal());
            }
            storeQueueToSharedPrefs();
        }
        dequeueAppLaunch();
    }

    /** Shows the prompt, logs its page view and moves its state. */
    protected void showDialog(BasePromptDialog basePromptDialog) {
        mCurrentShownDialog = basePromptDialog;
        basePromptDialog.showDialog(mActivity, mFragmentManager);
        basePromptDialog.sendPageViewAnalytics();
        basePromptDialog.updateDialogState();
    }

    protected void storeQueueToSharedPrefs() {
        StringBuilder text = new StringBuilder();
        for (Integer ordinal : mAppLaunchQueue) {
            if (text.length() > 0) {
                text.append(',');
            }
            text.append(ordinal);
        }
        prefs().edit().putString(KEY_APP_LAUNCH_QUEUE, text.toString()).apply();
    }

    /** Entries that are not a known type's ordinal are dropped. */
    private Queue<Integer> readQueueFromSharedPrefs() {
        Queue<Integer> queue = new LinkedList<>();
        String text = prefs().getString(KEY_APP_LAUNCH_QUEUE, "");
        int types = BasePromptDialog.PromptDialogType.values().length;
        for (String entry : text.split(",")) {
            try {
                int ordinal = Integer.parseInt(entry.trim());
                if (ordinal >= 0 && ordinal < types) {
                    queue.add(ordinal);
                }
            } catch (NumberFormatException e) {
                // an empty or damaged entry
            }
        }
        return queue;
    }
}
