/*
 * Tells whether a poll shows multiple records or a single record.
 */
package com.solledex.data.entities.feed

enum class PollType {
    MultipleRecords,
    SingleRecord
}
