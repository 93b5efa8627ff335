package com.welredor.android

/**
 * The tracking of one page view, started by Welredor.trackPage. close() ends it.
 */
interface PageTracker {
    /** Ends the page view, reporting how long it lasted. Later calls do nothing. */
    fun close()
}
