/*
 * Chooses which onboarding prompts to show. It handles app launch and per-screen entry points. On
 * launch, the base class is given the main walk-through and the Pikud Aoref onboarding prompt.
 * dequeueAppLaunch then takes one stored type at a time, rebuilds its dialog, and shows it if its
 * own state allows. The remaining queue is saved after each step. The other entry points each
 * build one walk-through with its own state key and show it when eligible.
 */
package com.solledex.ui.promp;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.solledex.pikudaoref.ui.onboarding.PikudAorefOnBoardingPromptDialog;
import com.solledex.utils.Nav;

import il.co.solledex.wcl.promp.BasePromptDialog;
import il.co.solledex.wcl.promp.PromptDialogsCore;

public class PromptManager extends PromptDialogsCore {


    public PromptManager(AppCompatActivity activity, FragmentManager fragmentManager) {
        super(activity, fragmentManager);
    }

    @Override
    public void onAppLaunch() {
        // The array order gives the order in which the base class queues the launch prompts.
        super.handleAppLaunch(new BasePromptDialog[]{
                new WalkThroughPromptDialog(BasePromptDialog.PromptDialogType.NewsMainWalkThrough, "prompt_main_walk_through_state"),
                new PikudAorefOnBoardingPromptDialog()
        });
    }

    @Override
    protected void dequeueAppLaunch() {
        // An empty queue means every launch prompt has been handled, so nothing happens.
        boolean empty = mAppLaunchQueue.peek() == null;
        if (!empty) {
            // The queue stores enum ordinals, which are mapped back to types through values().
            // Reordering PromptDialogType would make stored queues point to different prompts.
            BasePromptDialog.PromptDialogType promptDialogType = BasePromptDialog.PromptDialogType.values()[mAppLaunchQueue.remove()];
            BasePromptDialog promptDialog = null;
            // Types with no case here leave promptDialog null. They are removed from the queue
            // without being shown.
            switch (promptDialogType) {
                case NewsMainWalkThrough:
                    promptDialog = new WalkThroughPromptDialog(BasePromptDialog.PromptDialogType.NewsMainWalkThrough, "prompt_main_walk_through_state");
                    break;
                case PikudAorefOnBoarding:
                    promptDialog = new PikudAorefOnBoardingPromptDialog();
                    break;
            }

            if (promptDialog != null && promptDialog.shouldShowDialog(mActivity))
                showDialog(promptDialog);
            // The queue is saved even when nothing was shown, so a skipped type is not retried on
            // the next launch.
            storeQueueToSharedPrefs();
        }
    }

    @Override
    protected void showDialog(BasePromptDialog basePromptDialog) {
        mCurrentShownDialog = basePromptDialog;
        if(mCurrentShownDialog instanceof PikudAorefOnBoardingPromptDialog) {
            Nav.openPikudAorefOnBoarding(mActivity);
        } else {
            mCurrentShownDialog.showDialog(mActivity, mFragmentManager);
        }
        mCurrentShownDialog.sendPageViewAnalytics();
        mCurrentShownDialog.updateDialogState();
    }

    /**
     * Each screen hook uses a separate state key, so every screen's walk-through is shown once,
     * independently of the others.
     */
    public void onSettingsLaunch() {
        WalkThroughPromptDialog settingsWalkThroughPromptDialog = new WalkThroughPromptDialog(BasePromptDialog.PromptDialogType.NewsSettingsWalkThrough, "prompt_settings_walk_through_state");
        if (settingsWalkThroughPromptDialog.shouldShowDialog(mActivity))
            showDialog(settingsWalkThroughPromptDialog);

    }

    public void onItemLaunch() {
        WalkThroughPromptDialog itemWalkThroughPromptDialog = new WalkThroughPromptDialog(BasePromptDialog.PromptDialogType.NewsItemWalkThrough, "prompt_item_walk_through_state");
        if (itemWalkThroughPromptDialog.shouldShowDialog(mActivity))
            showDialog(itemWalkThroughPromptDialog);

    }

    public void onFavoriteItemLaunch() {
        WalkThroughPromptDialog favoriteItemWalkThroughPromptDialog = new WalkThroughPromptDialog(BasePromptDialog.PromptDialogType.NewsFavoriteItemWalkThrough, "prompt_favorite_item_walk_through_state");
        if (favoriteItemWalkThroughPromptDialog.shouldShowDialog(mActivity))
            showDialog(favoriteItemWalkThroughPromptDialog);
    }

    public void onFavoritesLaunch() {
        WalkThroughPromptDialog favoritesWalkThroughPromptDialog = new WalkThroughPromptDialog(BasePromptDialog.PromptDialogType.NewsFavoritesWalkThrough, "prompt_favorites_walk_through_state");
        if (favoritesWalkThroughPromptDialog.shouldShowDialog(mActivity))
            showDialog(favoritesWalkThroughPromptDialog);
    }
}
