/*
 * Saves an item by id in the background from a queued intent, then dismisses the notification the
 * request came from. enqueueWork queues the intent under one fixed job id. onHandleWork reads the
 * item and notification id extras, calls the injected use case and cancels that notification.
 * onDestroy then clears the use case.
 */
package com.solledex.app.services

import android.app.NotificationManager
import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import com.solledex.app.SaveItemReceiver.Companion.EXTRA_ITEM_ID
import com.solledex.app.SaveItemReceiver.Companion.EXTRA_NOTIFICATION_ID
import com.solledex.domain.usecases.notifications.fcm.actions.SaveItemByIdUseCase

import org.koin.android.ext.android.getKoin

/**
 * Every enqueued save shares this job id.
 */
private const val JOB_ID = 999

/**
 * Runs a background job to add an item to saved
 */
class SaveItemService : JobIntentService() {
    private var itemId: String? = null
    private var notificationId: Int? = null
    /**
     * Resolved from Koin's root scope on first use; the synchronized lazy builds one instance even
     * if two threads reach it first together.
     */
    private val saveItemByIdUseCase: SaveItemByIdUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().scopeRegistry.rootScope.get<SaveItemByIdUseCase>()
    }

    override fun onHandleWork(intent: Intent) {
        itemId = intent.getStringExtra(EXTRA_ITEM_ID)
        // A missing notification id falls back to 1, so notificationId is never null here and a
        // cancel always follows a save.
        notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 1)

        // A null or empty item id skips both the save and the notification cancel.
        itemId?.takeIf { id -> id.isNotEmpty() }?.let { id ->
            saveItemByIdUseCase(SaveItemByIdUseCase.Params(id))
            notificationId?.let { nid ->
                // try to remove the notification
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(nid)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        saveItemByIdUseCase.onCleared()
    }

    companion object {
        fun enqueueWork(context: Context?, work: Intent?) {
            // A null context or intent drops the request without queuing anything.
            if (context != null && work != null)
                JobIntentService.enqueueWork(context, SaveItemService::class.java,
                    JOB_ID, work)
        }
    }
}
