/*
 * Holds a screen id made of the current millisecond time followed by a random four-digit number;
 * the id is regenerated on construction and on each refreshScreenId call.
 */
package com.lorlemex.api.cooladata;

public class CoolaDataObject {

    private String mScreenId;

    public CoolaDataObject() {
        refreshScreenId();
    }

    public void refreshScreenId() {
        // (int)(random * 9000) + 1000 gives 1000 to 9999, so the suffix always has exactly four
        // digits.
        mScreenId = String.valueOf(System.currentTimeMillis()) +
                String.valueOf((int) (Math.random() * ((9999 - 1000) + 1)) + 1000);
    }

    public String getScreenId() {
        return mScreenId;
    }

    @Override
    public String toString() {
        return String.format("Screen Id: %s", mScreenId);
    }
}
