/*
 * Fetches recommendation items over a plain HttpURLConnection on an AsyncTask and parses the JSON
 * reply into TaboolaItem objects for a listener. getTaboolaData builds the URL from a format
 * setting and a stored session value, records the listener and starts a DownloadWebpageTask. That
 * task downloads on a background thread and parses in onPostExecute. Cookies from each response
 * are stored in a field and sent as the Cookie header on the next request, so successive requests
 * through this single instance share one cookie session.
 */
package com.solledex.network.api;

import android.content.Context;
import android.os.AsyncTask;

import com.solledex.WallaApplication;
import com.solledex.network.HostOverride;
import com.solledex.network.api.parsers.TaboolaParser;
import com.solledex.objects.taboola.TaboolaItem;
import com.solledex.utils.WallaNewsSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the most recent listener is held here; each download task takes the listener current when
 * it starts and delivers its result to that one.
 */
public class TaboolaApi {
    public static TaboolaApi INSTANCE;
    private OnTaboolaItemsDataReceived mListener;
    /**
     * Cookies from the most recent response; null until the first download connects, then replaced
     * after every connection.
     */
    private List<HttpCookie> mCookiesList;

    private TaboolaApi(Context c) {
    }

    public static TaboolaApi getInstance(Context c) {
        if (INSTANCE == null) {
            INSTANCE = new TaboolaApi(c);
        }
        return INSTANCE;
    }

    public void getTaboolaData(OnTaboolaItemsDataReceived listener, String itemCode, String domainURL) {

        String domainHost = String.format("http://%s", domainURL);
        String pageType = "section";
        // Only the item code "homepage" maps to page type "home"; every other code uses "section".
        if (itemCode.equals("homepage")) {
            pageType = "home";
        }

        // Falls back to "init" when no session value has been saved; the four values fill the
        // format setting in the order session, page type, item code, domain host.
        String apiString = WallaApplication.getInstance().getSharedPrefs().getPrefString("taboolaResponseSessionCookie", "init");

        String settingString = WallaNewsSettings.getInstance().getSettingString("taboola_main_url");
        String fullUrl = String.format(settingString, apiString, pageType, itemCode, domainHost);

        // Must be assigned before the task is constructed, because the task copies mListener in
        // its field initializer.
        mListener = listener;
        new DownloadWebpageTask().execute(fullUrl);
    }


    private String downloadUrl(String urlString) throws IOException, RuntimeException {
        InputStream is = null;
        try {
            // Sent to the content server setting when it is set (HostOverride).
            URL url = new URL(HostOverride.rewrite(urlString));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            if (mCookiesList != null) {
                // Turns the list's text form into a header value: "[a=1, b=2]" becomes "[a=1;
                // b=2]" and then "a=1; b=2".
                String cookieString = mCookiesList.toString().replace(",", ";");
                cookieString = cookieString.replace("[", "");
                cookieString = cookieString.replace("]", "");
                conn.setRequestProperty("Cookie", cookieString);
            }

            conn.setReadTimeout(6000 /* milliseconds */);
            conn.setConnectTimeout(9000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Starts the query
            conn.connect();

            // Cookies are read before the status check, so a non-200 reply also replaces them, and
            // a reply without Set-Cookie leaves an empty list.
            mCookiesList = getCookies(conn);

            int response = conn.getResponseCode();

            if (response == HttpURLConnection.HTTP_OK) {

                is = conn.getInputStream();

                StringBuilder builder = new StringBuilder();

                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is)
                );

                String line;
                // readLine drops line breaks, so the lines are joined with nothing between them.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }

                return builder.toString();
            }
            // Any status other than 200 yields an empty string, which fails JSON parsing in
            // onPostExecute and so reaches the listener's error callback.
            return "";
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    private List<HttpCookie> getCookies(HttpURLConnection conn) {
        List<HttpCookie> cookiesList = new ArrayList<>();

        Map<String, List<String>> headerFields = conn.getHeaderFields();
        if (headerFields != null) {
            for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                String headerName = entry.getKey();
                // The header name is matched with exact case, and only the first cookie parsed
                // from each value is kept.
                if (headerName != null && headerName.equals("Set-Cookie")) {
                    for (String value : entry.getValue()) {
                        List<HttpCookie> cookies = HttpCookie.parse(value);
                        if (cookies != null && cookies.size() > 0) {
                            cookiesList.add(cookies.get(0));
                        }
                    }
                }
            }
        }

        return cookiesList;
    }
    // Reads up to len characters of an InputStream into a String.
    public String readIt(InputStream stream, int len) throws IOException, UnsupportedEncodingException {
        Reader reader = null;
        reader = new InputStreamReader(stream, "UTF-8");
        // The result always has length len; if the single read returns fewer characters, the
        // remaining slots stay as zero characters.
        char[] buffer = new char[len];
        reader.read(buffer);

        return new String(buffer);
    }

    // Downloads the given URL off the main UI thread and hands the parsed
    // result to the listener in onPostExecute.
    private class DownloadWebpageTask extends AsyncTask<String, Void, String> {
        private final OnTaboolaItemsDataReceived mTaskListener = mListener;

        @Override
        protected String doInBackground(String... urls) {

            // params comes from the execute() call: params[0] is the url.
            try {
                return downloadUrl(urls[0]);
            } catch (IOException | RuntimeException e) {
                // This fallback text is not JSON, so a failed download also ends in
                // onErrorReceived with the parser's message.
                return "Unable to retrieve web page. URL may be invalid.";
            }
        }
        // onPostExecute parses the result and passes the items to the listener.
        @Override
        protected void onPostExecute(String result) {
            // With no listener the downloaded text is dropped without being parsed.
            if (mTaskListener != null) {
                try {
                    JSONObject response = new JSONObject(result);
                    TaboolaParser parser = new TaboolaParser(response);
                    ArrayList<TaboolaItem> items = parser.getResult();
                    mTaskListener.onReceived(items);
                } catch (JSONException e) {
                    mTaskListener.onErrorReceived(e.getMessage());
                }
            }
        }
    }

    /*--- Interface --- */
    public interface OnTaboolaItemsDataReceived {
        void onReceived(ArrayList<TaboolaItem> taboolaItems);

        void onErrorReceived(String message);
    }
}
