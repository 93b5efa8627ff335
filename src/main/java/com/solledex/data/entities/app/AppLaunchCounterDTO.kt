/*
 * Mutable, serializable holder of two launch counts: total and organic.
 */
package com.solledex.data.entities.app

import java.io.Serializable

data class AppLaunchCounterDTO(
    var totalLaunches: Int,
    var organicLaunches: Int
) :
    Serializable
