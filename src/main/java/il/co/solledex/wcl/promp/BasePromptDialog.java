package il.co.solledex.wcl.promp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import il.co.solledex.wcl.analytics.base.BaseMetadataModel;

/**
 * A prompt the app may show over its screens (a walkthrough, an onboarding, ...). Each prompt
 * keeps its state (never shown, never to show again) in the prompts' preferences under its own
 * key; the subclass decides when it shows, how, and how showing moves its state. Prompts are
 * used through a PromptDialogsCore, which must exist before a prompt's state is read.
 */
public abstract class BasePromptDialog {

    /**
     * The app's prompts. Queued prompts are stored by ordinal, so new types go at the end.
     */
    public enum PromptDialogType {
        NewsMainWalkThrough,
        NewsSettingsWalkThrough,
        NewsItemWalkThrough,
        NewsFavoriteItemWalkThrough,
        NewsFavoritesWalkThrough,
        PikudAorefOnBoarding
    }

    public enum PrompterState {
        NeverShown,
        NeverShowAgain
    }

    private final String mDialogStateKey;

    /** The key the prompt's state is stored under, e.g. "prompt_main_walk_through_state". */
    public BasePromptDialog(String dialogStateKey) {
        mDialogStateKey = dialogStateKey;
    }

    /** The stored state; NeverShown until the prompt changes it. */
    public PrompterState getState() {
        String name = PromptDialogsCore.prefs().getString(mDialogStateKey, null);
        if (name != null) {
            for (PrompterState state : PrompterState.values()) {
                if (state.name().equals(name)) {
                    return state;
                }
            }
        }
        return PrompterState.NeverShown;
    }

    public void setState(PrompterState state) {
        PromptDialogsCore.prefs().edit().putString(mDialogStateKey, state.name()).apply();
    }

    /**
     * Logs the prompt's page view (getPageViewAnalytics) as a Firebase screen view; nothing when
     * the prompt names none.
     */
    public void sendPageViewAnalytics() {
        String screenName = getPageViewAnalytics();
        if (screenName == null) {
            return;
        }
        Context context = PromptDialogsCore.appContext();
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    /** Whether the prompt should show now; may prepare what showDialog shows. */
    public abstract boolean shouldShowDialog(Activity activity);

    public abstract void showDialog(Activity activity, FragmentManager fragmentManager);

    /** Moves the stored state after the prompt was shown. */
    public abstract void updateDialogState();

    public abstract PromptDialogType getDialogType();

    /** The event logged when the prompt is seen; null for none. */
    public abstract BaseMetadataModel getImpressionEvent();

    /** The screen name of the prompt's page view; null for none. */
    public abstract String getPageViewAnalytics();
}
