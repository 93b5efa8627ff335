/*
 * Builds a feed URL by formatting a settings template with a stored session value, a page type,
 * the placement and an http-prefixed domain. It downloads that URL on an AsyncTask through an
 * HttpURLConnection wrapped by Firebase Performance. The JSON is then parsed on the main thread
 * into TaboolaItem objects for a listener. Cookies from each response's Set-Cookie headers are
 * kept in mCookiesList and sent back on the next download, so the singleton carries state from one
 * call to the next.
 */
package com.solledex.api;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.solledex.WallaApplication;
import com.solledex.api.parsers.TaboolaParser;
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
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TaboolaApi {

    public static TaboolaApi INSTANCE;
    /**
     * Cookies from the most recent connection; null until the first download. Each connection
     * replaces the list rather than merging into it, even when the new list is empty.
     */
    private List<HttpCookie> mCookiesList ;
    /**
     * Only the most recent listener is kept here; each download task takes the listener current
     * when it starts and delivers its result to that one.
     */
    private OnTaboolaItemsDataReceived mListener;


    private TaboolaApi(Context context){
    }

    public static TaboolaApi getInstance(Context context) {
        if (INSTANCE == null){
            INSTANCE = new TaboolaApi(context);
        }
        return INSTANCE;
    }

    public void getTaboolaData(final OnTaboolaItemsDataReceived listener, String placement, String sourceUrlDomain){
        String httpSourceUrlDomain = String.format("http://%s", sourceUrlDomain);
        // Only the exact value "homepage" maps to "home"; every other placement yields "section".
        String pageType = placement.equals("homepage") ? "home" : "section";
        String keySessionCookie = "taboolaResponseSessionCookie";
        // Reads the session value from shared preferences under the key above, using "init" when
        // nothing is stored.
        String lastUserSession = WallaApplication.getInstance().getSharedPrefs().getPrefString(keySessionCookie, "init");
        // The template must take its four arguments in this order: session, page type, placement,
        // domain.
        String url = String.format(WallaNewsSettings.getInstance().getSettingString("taboola_main_url"), lastUserSession, pageType, placement, httpSourceUrlDomain);
        // The listener must be stored before the task is created, because the task's field
        // initializer copies mListener at construction.
        this.mListener = listener;
        new DownloadWebpageTask().execute(url);
    }
    //region Taboola util methods

    // Given a URL, establishes an HttpUrlConnection and retrieves
    // the web page content as a InputStream, which it returns as
    // a string.
    private String downloadUrl(String myurl) throws IOException, RuntimeException {
        InputStream is = null;
        try {
            URL url = new URL(myurl);
            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            String cookieStr = null;
            if (mCookiesList != null) {
                // List.toString gives "[a=1, b=2]"; after the three replacements the header reads
                // "a=1; b=2".
                cookieStr = mCookiesList.toString();
                cookieStr = cookieStr.replace(",", ";");
                cookieStr = cookieStr.replace("[", "");
                cookieStr = cookieStr.replace("]", "");
                conn.setRequestProperty("Cookie", cookieStr);
            }
            // Reads time out after 6 seconds and connects after 9 seconds; a timeout surfaces as
            // an IOException and is caught in doInBackground.
            conn.setReadTimeout(6000 /* milliseconds */);
            conn.setConnectTimeout(9000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Starts the query
            conn.connect();
            // Cookies are taken before the status is checked, so they are kept even when the
            // response is not 200.
            List<HttpCookie> cookies= getCookies(conn);
            mCookiesList = cookies;
            int response = conn.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                StringBuilder builder = new StringBuilder();

                // readLine strips line breaks, so the returned JSON text is joined into one line;
                // the reader uses the platform default charset.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));

                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }

                return builder.toString();

            }
            else {
                // A non-200 status yields "", which new JSONObject rejects with a JSONException,
                // so the listener gets onErrorReceived.
                return "";
            }
        }
        finally {
            // Makes sure that the InputStream is closed after the app is
            // finished using it.
            if (is != null) {
                is.close();
            }
        }
    }
    /**
     * Only headers named exactly "Set-Cookie" are read, and only the first cookie parsed from each
     * value is kept. A malformed value makes HttpCookie.parse throw IllegalArgumentException,
     * which doInBackground catches as a RuntimeException.
     */
    private List<HttpCookie> getCookies(HttpURLConnection urlConnection) {
        List<HttpCookie> cookies = new ArrayList<HttpCookie>();
        Map<String, List<String>> headerFields = urlConnection.getHeaderFields();

        if (headerFields != null) {
            Set<Map.Entry<String, List<String>>> entrySet = headerFields.entrySet();
            for (Map.Entry<String, List<String>> entry: entrySet) {
                String headerName = entry.getKey();
                if (headerName != null && headerName.equals("Set-Cookie")) {
                    List<String> headerValues = entry.getValue();
                    for (String headerValue : headerValues) {
                        List<HttpCookie> cookiesParse= HttpCookie.parse(headerValue);
                        if (cookiesParse != null && cookiesParse.size() > 0) {
                            cookies.add(cookiesParse.get(0));
                        }
                    }
                }
            }
        }
        return cookies;
    }

    // Reads an InputStream and converts it to a String.
    public String readIt(InputStream stream, int len) throws IOException, UnsupportedEncodingException {
        Reader reader = null;
        reader = new InputStreamReader(stream, "UTF-8");
        char[] buffer = new char[len];
        reader.read(buffer);
        return new String(buffer);
    }
    //endregion

    private class DownloadWebpageTask extends AsyncTask<String, Void, String> {
        /**
         * Copied when the task is constructed, so a later getTaboolaData call that replaces
         * mListener does not redirect this task's result.
         */
        private final OnTaboolaItemsDataReceived mTaskListener = mListener;

        @Override
        protected String doInBackground(String... urls) {
            // params comes from the execute() call: params[0] is the url.
            try {
                return downloadUrl(urls[0]);
            } catch (IOException|RuntimeException e) {
                // This text is not JSON, so onPostExecute fails to parse it and the listener
                // receives the JSONException message rather than this text.
                return "Unable to retrieve web page. URL may be invalid.";
            }
        }
        // onPostExecute parses the result and hands it to the listener.
        @Override
        protected void onPostExecute(String returnJSON) {
                try {
                    // With no listener the response is not parsed at all.
                    if (mTaskListener != null ) {
                        JSONObject result = new JSONObject(returnJSON);
                        TaboolaParser taboolaParser = new TaboolaParser(result);
                        ArrayList<TaboolaItem> taboolaItems = taboolaParser.getResult();
                        mTaskListener.onReceived(taboolaItems);
                    }
                }
                catch (JSONException ex){
                    if (mTaskListener != null ) {
                        mTaskListener.onErrorReceived(ex.getMessage());
                    }

                }
        }
    }

    public interface OnTaboolaItemsDataReceived {
        void onReceived(ArrayList<TaboolaItem> items);

        void onErrorReceived(String errorMsg);
    }
}
