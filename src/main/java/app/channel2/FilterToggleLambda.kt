/*
 * Sets footerAdapter's visible to the flag and posts a TaskRunnable to the main handler only when
 * the flag changes.
 */
package app.channel2

import app.dispatch.TaskRunnable
import handler.MainThread

internal class FilterToggleLambda(private val fragment: ChannelSubFragment) : (Boolean) -> Unit {
	override fun invoke(p1: Boolean) {
		fragment.footerAdapter.apply {
			if (visible == p1) return
			visible = p1
			MainThread.mainHandler.post(TaskRunnable(this, 10))
		}
	}
}
