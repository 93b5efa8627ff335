/*
 * Splash view model contract: viewReady hands it the splash view it drives.
 */
package com.solledex.ui.screen.splash.view_model;

import com.solledex.ui.base.view_model.IBaseViewModel;
import com.solledex.ui.screen.splash.view.ISplashActivity;

public interface ISplashViewModel extends IBaseViewModel {
    void viewReady(ISplashActivity splashActivity);
}
