package app.chat.viewmodel

import kotlinx.coroutines.CoroutineScope

// Coroutine body of the message detail popup attempt; it does no work.
val tryPopupAction: suspend CoroutineScope.() -> Unit = {}
