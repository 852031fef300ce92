/*
 * Holds a countdown's duration, step, scope and tick and finish callbacks; startCountDown runs it,
 * and callers may keep a job here.
 */
package app.ui.text

import app.diagnostics2.ExceptionAwareCollector
import kotlinx.coroutines.CoroutineScope

class CountDownTimer2(
    val millisInFuture: Long,
    val countDownInterval: Long,
    val scope: CoroutineScope
) {

    var job: ExceptionAwareCollector<Unit>? = null
    var onTick: ((millisUntilFinished: Long) -> Unit)? = null
    var onFinish: (() -> Unit)? = null
}
