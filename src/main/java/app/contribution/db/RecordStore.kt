/*
 * Declares storage of error-correction records addressed by a start and end range: fetch, insert
 * returning a Long, count and update.
 */
package app.contribution.db

import app.fiction.model.ContributionErrorCorrectionData

interface RecordStore {
    fun getRecord(start: Long, end: Long): ContributionErrorCorrectionData

    fun insertRecord(saveData: ContributionErrorCorrectionData): Long

    fun countInRange(start: Long, end: Long): Int

    fun updateRange(start: Long, end: Long, value: Long): Int
}
