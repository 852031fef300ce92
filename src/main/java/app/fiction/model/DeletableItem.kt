package app.fiction.model

/**
 * An item with an int id and an owner id that can be marked deleted, and asked whether it is.
 */
interface DeletableItem {
    fun getItemId(): Int
    fun ownerId(): Long
    fun updateDeleteState(isDeleted: Boolean)
    fun deleteState(): Boolean
}
