/* Stand-in for firebase-analytics-ktx's extension property (not served): Firebase.analytics gives the FirebaseAnalytics of the default FirebaseApp's context, from the served play-services-measurement-api. Kotlin, because an extension property cannot be written in Java. */
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(Firebase.app.applicationContext)
