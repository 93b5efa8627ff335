package com.solledex.mail.sms;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's hashes for SMS verification: the sign-in page gets one (app_hash) so that the code it
 * texts ends with it, which is how the SMS Retriever API knows the message is for this app. A hash
 * is the first 11 characters of the Base64 of the SHA-256 of "<package name> <signing certificate
 * as hex>", as that API defines it; an app with no signing certificate (as when run by a test
 * runner) gets the hash of its package name alone.
 */
public class SmsVerification {

    private static final int HASH_LENGTH = 11;
    private final Context mContext;

    public SmsVerification(Context context) {
        mContext = context;
    }

    /** One hash for each of the app's signing certificates; never empty. */
    public ArrayList<String> getAppSignatures() {
        ArrayList<String> hashes = new ArrayList<>();
        String packageName = mContext.getPackageName();
        for (Signature signature : signatures(packageName)) {
            hashes.add(hash(packageName + " " + signature.toCharsString()));
        }
        if (hashes.isEmpty()) {
            hashes.add(hash(packageName));
        }
        return hashes;
    }

    @SuppressWarnings("deprecation")
    private Signature[] signatures(String packageName) {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return info.signatures == null ? new Signature[0] : info.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            return new Signature[0];
        }
    }

    private static String hash(String appInfo) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = Arrays.copyOfRange(digest.digest(appInfo.getBytes(StandardCharsets.UTF_8)), 0, 9);
            return Base64.encodeToString(hash, Base64.NO_PADDING | Base64.NO_WRAP).substring(0, HASH_LENGTH);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
