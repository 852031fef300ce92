package app.analytics3

import app.util2.DeferredDeepLink

internal class DeferredLinkFetcher(private val owner: DeferredDeepLink) : () -> Unit {

    override fun invoke() {
        // Each call asks for the deferred app link again, unless one was already handled.
        owner.request()
    }
}
