package app.tools

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Starts [block] on [context] in the process-wide scope, for work that outlives any screen (an
 * upload, a log zip).
 */
fun launchTask(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    GlobalScope.launch(context, block = block)
