/*
 * Picks a weather background image URL from a JSON object that maps icon_-prefixed keys to arrays
 * of image names. getRandomBgUrlForIcon chooses one array entry at random and formats it into the
 * api_weather_background setting string. Any failure returns null, for example a missing key, an
 * empty array (nextInt(0) throws) or a missing setting.
 */
package com.solledex.objects.weather;

import com.solledex.utils.WallaNewsSettings;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherBg {
    private final String PREFIX_BG = "icon_";
    private JSONObject mJson;

    public WeatherBg(JSONObject jsonObject){
        this.mJson = jsonObject;
    }

    public String getRandomBgUrlForIcon(String icon) {
        String url = null;
        try {
            JSONArray array = mJson.getJSONArray(PREFIX_BG + icon);
            Random random = new Random();
            int index = random.nextInt(array.length());
            url = String.format(WallaNewsSettings.getInstance().getSettingString("api_weather_background"), array.getString(index));
        } catch (Exception e){}
        return url;
    }

    public interface OnBackgroundReceived {
        void onReceived();
    }
}
