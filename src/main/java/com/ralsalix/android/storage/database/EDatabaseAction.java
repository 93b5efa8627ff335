package com.ralsalix.android.storage.database;

/**
 * What a state response asks of the stored data: REPLACE clears it first, UPDATE merges into it.
 */
public enum EDatabaseAction {
    REPLACE,
    UPDATE
}
