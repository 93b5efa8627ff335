package com.solledex.domain.usecases.news.item.viewed

import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Completable

/**
 * Marks an item as viewed or not viewed.
 */
class UpdateViewedItemUseCase(
    private val saveToViewedItemsUseCase: SaveToViewedItemsUseCase,
    private val deleteFromViewedItemsUseCase: DeleteFromViewedItemsUseCase
) : BaseUseCase<UpdateViewedItemUseCase.Params, Completable>() {

    class Params(val itemId: String, val viewed: Boolean)

    override fun run(params: Params?): Completable {
        params ?: return Completable.error(Throwable("UpdateViewedItemUseCase -> params = null"))
        return if (params.viewed) {
            saveToViewedItemsUseCase(SaveToViewedItemsUseCase.Params(params.itemId))
        } else {
            deleteFromViewedItemsUseCase(DeleteFromViewedItemsUseCase.Params(params.itemId))
        }
    }
}
