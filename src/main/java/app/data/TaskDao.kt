/*
 * Storage operations for ContentModel records keyed by integer id: single and batch lookup, save,
 * update and delete.
 */
package app.data

import app.content5.ContentModel

interface TaskDao {

    fun getTask(id: Int): ContentModel?

    fun saveTasks(tasks: List<ContentModel>?)

    fun updateTasks(tasks: List<ContentModel>)

    fun updateTask(task: ContentModel)

    fun getTasksByIds(ids: IntArray): List<ContentModel>

    fun deleteTasks(ids: List<Int?>)


}
