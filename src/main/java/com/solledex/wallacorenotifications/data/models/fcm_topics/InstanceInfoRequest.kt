/*
 * Pairs a token with authorization; access_token_auth defaults to true and details to false.
 */
package com.solledex.wallacorenotifications.data.models.fcm_topics

data class InstanceInfoRequest(
    val iidToken: String,
    val authorization: String,
    val access_token_auth: Boolean = true,
    val details: Boolean = false
)
