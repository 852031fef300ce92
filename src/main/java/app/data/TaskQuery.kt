/*
 * Storage operations for ReadHistoryModel records: lookups by id, id range, type or time, progress
 * saving, claim marking and deletion by id.
 */
package app.data

import app.content5.ReadHistoryModel

interface TaskQuery {

    fun getTask(id: Int): ReadHistoryModel

    /**
     * When time is omitted it defaults to the current wall-clock time in milliseconds.
     */
    fun saveProgress(taskId: Int, dayIndex: Int, progress: Int, time: Long = System.currentTimeMillis())

    fun updateTasks(tasks: List<ReadHistoryModel>)

    fun getTasksInRange(startId: Int, endId: Int): List<ReadHistoryModel>

    fun getAllTasks(): MutableList<ReadHistoryModel>

    fun getTasksSince(lastTimeStamp: Long, lastTaskId: Int): List<ReadHistoryModel>

    fun getPendingTasks(): MutableList<ReadHistoryModel>

    fun deleteTasks(ids: List<Int>)

    fun markClaimed(ids: List<Int>, time: Long)

    /**
     * The result is nullable, so callers must handle the case where no record is returned.
     */
    fun last(): ReadHistoryModel?

    fun getTasksByType(type: Int): List<ReadHistoryModel>

}
