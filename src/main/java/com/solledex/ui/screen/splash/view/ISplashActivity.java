/*
 * Declares what a splash screen view offers its view model. It can update a progress display, send
 * launch and push analytics, and read how the app was opened from its intent. It can also fetch
 * deferred app links and the advertising ID, and load a sponsorship ad. Finally it can move on to
 * the main screen, an update screen, error dialogs, a restart or a background boot service.
 */
package com.solledex.ui.screen.splash.view;

import android.content.DialogInterface;

import com.facebook.applinks.AppLinkData;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.solledex.WallaApplication;
import com.solledex.ads.listeners.FullscreenAdListener;

import java.io.IOException;

public interface ISplashActivity {

    WallaApplication getApplicationClassInstance();

    void setSplashProgress(int progress);

    void sendAppLaunchAnalytics();

    void sendPushEventAnalytics();

    boolean isNetworkAvailable();

    boolean isOpenedFromNotification();

    String getUriScheme();

    String getMainPageContentUrl();

    void loadFacebookAppLinkData(AppLinkData.CompletionHandler completionHandler);

    void parseScheme(String scheme);

    /**
     * The checked exceptions are declared here, but SplashActivity catches all of them and returns
     * null.
     */
    AdvertisingIdClient.Info getAdvertisingIdInfo() throws IOException, IllegalStateException, GooglePlayServicesNotAvailableException,
            GooglePlayServicesRepairableException;

    void initSponsorship(FullscreenAdListener fullscreenAdListener);

    void forceUpdate();

    void startMainActivity();

    void showNetworkErrorDialog();

    void showGeneralErrorDialog();

    void showSelectThemeDialog(DialogInterface.OnDismissListener onDismissListener);

    void finishActivity();

    void restartApplication();

    void startBackgroundBootSequence();
}
