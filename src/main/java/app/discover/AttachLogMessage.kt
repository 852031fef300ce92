/*
 * Supplies a fixed text naming the RecyclerView attach callback.
 */
package app.discover

object AttachLogMessage : () -> String {
    override fun invoke(): String = "onAttachedToRecyclerView"
}
