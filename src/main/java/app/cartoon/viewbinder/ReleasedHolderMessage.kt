/*
 * Supplies fixed text describing a view holder that was already released.
 */
package app.cartoon.viewbinder

object ReleasedHolderMessage : Function0<String> {
        override fun invoke(): String = "holder is release"
    }
