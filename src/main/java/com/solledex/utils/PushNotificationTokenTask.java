/*
 * Sends this device's push registration id to a server and saves it locally once the server
 * accepts it. The constructor stores the URL template and id, reads a device id from GeneralUtils
 * and starts the asynchronous request at once, so creating the object is what sends it. The reply
 * is handled later in the callback.
 */
package com.solledex.utils;

import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.helpers.retrofit_services.ServiceManager;
import com.solledex.WallaApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationTokenTask {

    private String mPushNotificationTokenUrl;
    private String mDeviceId;
    private String mRegId;

    public PushNotificationTokenTask(String pushNotificationTokenUrl, String regId) {
        mPushNotificationTokenUrl = pushNotificationTokenUrl;
        mRegId = regId;
        mDeviceId = GeneralUtils.getUniqueDeviceID(WallaApplication.getInstance());
        registerDevice();
    }

    private void registerDevice() {
        ServiceManager serviceManager = new ServiceManager();
        // The template needs two format slots, filled in this order: device id first, then
        // registration id.
        String url = String.format(mPushNotificationTokenUrl, mDeviceId, mRegId);
        serviceManager.fetchDataAsync(url, new ServiceManager.CallBack() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jResult = new JSONObject(result);
                    // The id is stored only when the JSON reply has success set to true. A false
                    // or missing flag, unparseable text or onFail leaves the saved token as it
                    // was.
                    if (jResult.has("success") && jResult.getBoolean("success")) {
                        WallaApplication.getInstance().getSharedPrefs().setPrefString("Walla_Push_Notification_Token", mRegId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

}
