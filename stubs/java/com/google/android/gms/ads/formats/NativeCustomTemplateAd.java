/* Stand-in for the old Google Mobile Ads SDK's NativeCustomTemplateAd (no served version fits the app's code): a native ad's named text assets, as the app reads them. Nothing in this build ever serves one. */
package com.google.android.gms.ads.formats;

import java.util.List;

public interface NativeCustomTemplateAd {

    List<String> getAvailableAssetNames();

    CharSequence getText(String assetName);
}
