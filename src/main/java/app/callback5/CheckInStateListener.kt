/*
 * Callbacks that report a Comment's checked state, visibility change or removal.
 */
package app.callback5

import app.comment3.Comment

interface CheckInStateListener {
    fun onStateChanged(isChecked: Boolean, comment: Comment)
    fun onVisibilityChanged(isVisible: Boolean, comment: Comment)
    fun onItemRemoved(comment: Comment)
}
