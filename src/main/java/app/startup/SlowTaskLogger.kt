/*
 * Shows a short toast warning that some task took too long.
 */
package app.startup

import app.ui.popup.ToastCompat

object SlowTaskLogger : Function0<Unit> { override fun invoke() { ToastCompat.showShort("some task's elapse is too long") } }
