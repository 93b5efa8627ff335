package com.solledex.pikudaoref.ui.onboarding;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.solledex.pikudhaoref.PikudAorefModule;
import com.solledex.pikudhaoref.ui.activities.onboarding.PikudAorefOnBoardingDialog;

import il.co.solledex.wcl.analytics.base.BaseMetadataModel;
import il.co.solledex.wcl.promp.BasePromptDialog;

/**
 * The Pikud Aoref (Home Front Command) alerts onboarding as one of the app-launch prompts of the
 * older PromptManager. It shows once (its state then moves to NeverShowAgain), and not at all when
 * the user already gets the module's alerts.
 */
public class PikudAorefOnBoardingPromptDialog extends BasePromptDialog {

    public PikudAorefOnBoardingPromptDialog() {
        super("prompt_pikud_aoref_onboarding_state");
    }

    @Override
    public boolean shouldShowDialog(Activity activity) {
        return getState() == PrompterState.NeverShown && !PikudAorefModule.isPikudNotificationEnabled();
    }

    /** The module's onboarding dialog (PromptManager opens the same through Nav). */
    @Override
    public void showDialog(Activity activity, FragmentManager fragmentManager) {
        new PikudAorefOnBoardingDialog().show(fragmentManager);
    }

    @Override
    public void updateDialogState() {
        if (getState() == PrompterState.NeverShown) {
            setState(PrompterState.NeverShowAgain);
        }
    }

    @Override
    public PromptDialogType getDialogType() {
        return PromptDialogType.PikudAorefOnBoarding;
    }

    /** The onboarding dialog logs its own events (PikudAorefOnBoardingMetadata). */
    @Override
    public BaseMetadataModel getImpressionEvent() {
        return null;
    }

    @Override
    public String getPageViewAnalytics() {
        return null;
    }
}
