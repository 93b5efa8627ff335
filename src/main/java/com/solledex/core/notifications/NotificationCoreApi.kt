package com.solledex.core.notifications

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The notifications server. Every call takes the full URL.
 */
interface NotificationCoreApi {

    @POST
    fun registerToken(@Url url: String, @Body request: RegisterTokenRequest): Completable

    @POST
    fun updateCustomNotifications(@Url url: String, @Body request: CustomNotificationsRequest): Completable
}

/**
 * A device's registration: its FCM token, whether the user allows notifications and the topics it
 * is subscribed to.
 */
data class RegisterTokenRequest(
    val token: String,
    val platform: String,
    val appId: String,
    val notificationsEnabled: Boolean,
    val topics: List<String>
)

/** Asks the server to send (or stop sending) the personal notifications to the token. */
data class CustomNotificationsRequest(
    val token: String,
    val platform: String,
    val appId: String
)
