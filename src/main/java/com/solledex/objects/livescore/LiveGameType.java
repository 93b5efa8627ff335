package com.solledex.objects.livescore;

/**
 * This object represents a Game Type.
 */
public class LiveGameType {

    /**
     * Key of the game type
     */
    public String mKey;

    /**
     * Value of the game type
     */
    public String mValue;

    /**
     * C'tor
     *
     * @param key   Key of the game type
     * @param value Value of the game type
     */
    public LiveGameType(String key, String value) {
        // Stores both arguments as given, with no null check.
        mKey = key;
        mValue = value;
    }
}
