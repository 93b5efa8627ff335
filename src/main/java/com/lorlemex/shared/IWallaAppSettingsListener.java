package com.lorlemex.shared;

/**
 * Told when WallaAppSettings has finished loading the settings, from the server or, when that
 * fails, from its cached or bundled copy.
 */
public interface IWallaAppSettingsListener {

    void onFinishedLoad();
}
