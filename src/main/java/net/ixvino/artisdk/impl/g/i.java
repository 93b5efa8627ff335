package net.ixvino.artisdk.impl.g;

import android.util.Log;

/**
 * The SDK's logger: a() a debug line, b() an error with its exception.
 */
public final class i {

    private i() {
    }

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void b(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
