package com.solledex.presentation.main

import kotlinx.coroutines.delay

internal suspend fun selectMainBottomItemAfterDelay(activity: MainActivity, resultPosition: Int?) {
    // Waits 500 ms before selecting. A null position is passed on unchanged.
    delay(500)
    activity.binding.mainBottomToolbar.setItemSelected(resultPosition)
}
