package fenronor.pd.internal;

import com.solledex.core.rest.RetrofitCore;

import okhttp3.HttpUrl;

/**
 * The URLs of the SDK's server addresses (ServerAddresses). The SDK's own addresses are among its
 * hidden strings and its servers cannot be had, so each is the app's host-override setting
 * (RetrofitCore.hostOverride) as it was when this class loaded, with the address's number as the
 * path; all are null without the setting, and nothing is then sent.
 */
public final class ServerUrls {

    public static String firstUrl = url(1);
    public static String secondUrl = url(2);
    public static String thirdUrl = url(3);
    public static String fourthUrl = url(4);
    public static String fifthUrl = url(5);
    public static String sixthUrl = url(6);
    public static String seventhUrl = url(7);
    public static String eighthUrl = url(8);
    public static String ninthUrl = url(9);
    public static String tenthUrl = url(10);
    public static String eleventhUrl = url(11);
    public static String twelfthUrl = url(12);
    public static String thirteenthUrl = url(13);
    public static String fourteenthUrl = url(14);
    public static String fifteenthUrl = url(15);

    private ServerUrls() {
    }

    private static String url(int number) {
        HttpUrl host = RetrofitCore.Companion.getHostOverride();
        if (host == null) {
            return null;
        }
        return host.newBuilder().addPathSegment(String.valueOf(number)).build().toString();
    }
}
