package com.weldevex.state;

/**
 * Where the SDK's init request stands; kept in DYState and reported to the app's listener.
 */
public enum DYInitState {
    NOT_INITIALIZED,
    INIT_CALLED,
    INIT_FINISHED,
    INIT_FAILED,
    SECTION_INACTIVE
}
