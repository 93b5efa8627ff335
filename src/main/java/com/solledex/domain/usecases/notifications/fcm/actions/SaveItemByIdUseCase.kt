/*
 * Fetches one item by id and adds it to the saved items in a single Rx chain. The item from the
 * fetch Single is passed into the save Completable through flatMapCompletable. The subscription is
 * kept in the inherited compositeDisposable. The outcome is only logged, and nothing is returned
 * to the caller.
 */
package com.solledex.domain.usecases.notifications.fcm.actions

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.item.ItemDTO
import com.solledex.domain.usecases.BaseRxUseCase
import com.solledex.domain.usecases.news.item.FetchItemUseCase
import com.solledex.domain.usecases.news.item.saved.SaveItemToSavedItemsUseCase
import io.reactivex.Completable
import io.reactivex.Single

class SaveItemByIdUseCase(
    private val fetchItemUseCase: FetchItemUseCase,
    private val saveItemToSavedItemsUseCase: SaveItemToSavedItemsUseCase
) : BaseRxUseCase<SaveItemByIdUseCase.Params, Unit>() {

    override fun run(params: Params?) {
        // A null params skips the whole chain, so nothing is fetched, saved or logged.
        params?.itemId?.let {
            // A failure in either the fetch or the save reaches the error lambda, which logs only
            // the message, and that message may be null.
            compositeDisposable.add(
                fetchItem(it)
                    .flatMapCompletable(this::saveItem)
                    .subscribe({
                        onComplete()
                    }, { e ->
                        onError(e.message)
                    })
                    )
        }
    }

    private fun fetchItem(itemId: String): Single<ItemDTO> = fetchItemUseCase.invoke(FetchItemUseCase.Params(itemId))

    private fun saveItem(itemDTO: ItemDTO?): Completable {
        return saveItemToSavedItemsUseCase.invoke(SaveItemToSavedItemsUseCase.Params(itemDTO))
    }

    private fun onComplete() {
        logD(this, "SaveItemByIdUseCase -> onComplete")
    }

    private fun onError(error: String?) {
        logE(this, "SaveItemByIdUseCase -> onError -> error: $error")
    }

    class Params(val itemId: String)
}
