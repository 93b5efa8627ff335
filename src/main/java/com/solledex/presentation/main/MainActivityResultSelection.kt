package com.solledex.presentation.main

import kotlinx.coroutines.delay

internal suspend fun selectMainBottomItemAfterDelay(activity: MainActivity, resultPosition: Int?) {
    // Waits 500 ms before selecting. A null position selects nothing.
    delay(500)
    resultPosition?.let { activity.binding.mainBottomToolbar.setItemSelected(it) }
}
