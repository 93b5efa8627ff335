package com.solledex.data.sources.remote.entities.responses

data class RemoteCategoryResponse(
    val data: RemoteCategory? = null,
) {
    data class RemoteCategory(
        val categoryId: String? = null,
        val verticalId: String? = null,
        val title: String? = null,
        val exclusive: String? = null,
        val englishName: String? = null,
    )
}
