/*
 * Hands each received broadcast, unchanged, to SaveItemService as queued work; the companion holds
 * the extra keys that service reads its ids from.
 */
package com.solledex.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.solledex.app.services.SaveItemService

class SaveItemReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        SaveItemService.enqueueWork(context, intent)
    }

    companion object {
        const val EXTRA_ITEM_ID = "item_id"
        const val EXTRA_NOTIFICATION_ID = "notification_id"
    }
}
