/*
 * Holds instance info fields; rel is nullable, so any topic lookup must handle null.
 */
package com.solledex.wallacorenotifications.data.models.fcm_topics

data class InstanceInfoResponse(
    val application: String,
    val authorizedEntity: String,
    val platform: String,
    val appSigner: String,
    val rel: Relationship?
)
