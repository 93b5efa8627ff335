package com.solledex.mail.objects;

/**
 * Hands the open mail to the composer (reply, forward, draft) without putting it in an Intent.
 * The composer takes it once and clears it.
 */
public class MailObjectHolder {

    private static MailObjectHolder Instance = null;
    private MailObject mMailObject;

    synchronized public static MailObjectHolder getInstance() {
        if (Instance == null)
            Instance = new MailObjectHolder();
        return Instance;
    }

    public MailObject getMailObject() {
        return mMailObject;
    }

    public void setMailObject(MailObject mailObject) {
        mMailObject = mailObject;
    }

    public void clearMailObject() {
        mMailObject = null;
    }
}
