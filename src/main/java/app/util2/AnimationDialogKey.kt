/*
 * Lambda returning the task key of the animation-forbidden dialog.
 */
package app.util2

val AnimationDialogKey = { "showAnimationForbiddenDialog" }
