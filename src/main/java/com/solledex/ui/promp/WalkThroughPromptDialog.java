/*
 * A prompt that shows a walk-through dialog for one prompt type at most once, tracked under its
 * own state key. shouldShowDialog builds the WalkThrough and asks it whether to appear, and
 * showDialog displays that same instance. updateDialogState then marks it never to be shown again.
 */
package com.solledex.ui.promp;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.solledex.ui.dialogs.DialogFactory;
import com.solledex.ui.popups.WalkThrough;

import il.co.solledex.wcl.analytics.base.BaseMetadataModel;
import il.co.solledex.wcl.promp.BasePromptDialog;

public class WalkThroughPromptDialog extends BasePromptDialog {

    /**
     * Set only by shouldShowDialog in the NeverShown state. showDialog relies on shouldShowDialog
     * having been called first.
     */
    private WalkThrough walkThrough;
    private final PromptDialogType promptDialogType;

    public WalkThroughPromptDialog(PromptDialogType promptDialogType, String dialogStateKey) {
        super(dialogStateKey);
        this.promptDialogType = promptDialogType;
    }

    @Override
    public boolean shouldShowDialog(Activity activity) {
        // Every state other than NeverShown returns false, so after the state update this prompt
        // stays hidden.
        switch (getState()) {
            case NeverShown:
                walkThrough = new WalkThrough(promptDialogType);
                return walkThrough.shouldShowWalkThrough();
        }
        return false;
    }


    @Override
    public void showDialog(Activity activity, FragmentManager fragmentManager) {
        new DialogFactory(activity).buildWalkThroughDialog(walkThrough, null).show();
    }

    @Override
    public void updateDialogState() {
        switch (getState()) {
            case NeverShown:
                setState(PrompterState.NeverShowAgain);
                break;
        }
    }

    @Override
    public PromptDialogType getDialogType() {
        return promptDialogType;
    }

    /**
     * Neither analytics hook supplies a value. Both return null.
     */
    @Override
    public BaseMetadataModel getImpressionEvent() {
        return null;
    }

    @Override
    public String getPageViewAnalytics() {
        return null;
    }
}
