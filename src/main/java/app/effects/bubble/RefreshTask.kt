/*
 * Timer task that calls the view holder's onTick each time it runs.
 */
package app.effects.bubble

import java.util.TimerTask

class RefreshTask(private val owner: ExpressionAdapter.ExpressionViewHolder) :
    TimerTask() {
    override fun run() {
        owner.onTick()
    }
}
