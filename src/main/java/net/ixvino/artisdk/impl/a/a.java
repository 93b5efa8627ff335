package net.ixvino.artisdk.impl.a;

/**
 * The SDK's process-wide state: the publisher's site key the last init parameters gave.
 */
public final class a {

    private static final a INSTANCE = new a();

    private volatile String siteKey;

    private a() {
    }

    public static a a() {
        return INSTANCE;
    }

    /** Keeps the site key. */
    public void a(String siteKey) {
        this.siteKey = siteKey;
    }
}
