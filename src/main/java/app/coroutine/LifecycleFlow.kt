package app.coroutine

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/** The owner's lifecycle scope: its coroutines are cancelled when the owner is destroyed. */
fun LifecycleOwner.lifecycleFlow(): LifecycleCoroutineScope = lifecycleScope
