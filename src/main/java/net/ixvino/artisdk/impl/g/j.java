package net.ixvino.artisdk.impl.g;

import com.solledex.network.HostOverride;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The SDK's blocking HTTP call, for its worker threads: sends a form-encoded body with the given
 * method and returns the answer's body, or null when the call fails. The URL goes where the app's
 * host-override setting says (HostOverride).
 */
public final class j {

    private static final String TAG = "HDK:: http";
    private static final int TIMEOUT_MS = 15000;

    private j() {
    }

    public static String a(String url, String body, String method) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(HostOverride.rewrite(url)).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(method);
            if (body != null && !"GET".equalsIgnoreCase(method)) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                i.a(TAG, method + " " + url + " answered " + code);
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    answer.write(buffer, 0, read);
                }
                return answer.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            i.b(TAG, method + " " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
