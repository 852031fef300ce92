package community.publish

import kotlin.jvm.internal.Lambda
import app.listeners.TypedLiveDataObserver

class PublishResultObserver(private val fragment: PostCreateFragment) : Lambda<Unit>(1), Function1<Any?, Unit> {
    private var observedOwner: Any? = null
    public override fun invoke(p1: Any?): Unit {
        // The pair is (message, show). True shows the publishing state with that message, and
        // false hides it.
        val pair = p1 as Pair<*, *>
        if (pair.second as Boolean) {
            fragment.showPublishingState(pair.first as String?, false)
        } else {
            fragment.hidePublishingState()
        }
        val owner = fragment.viewLifecycleOwner
        if (observedOwner !== owner) {
            observedOwner = owner
            fragment.viewModel.postEnable.observe(owner, TypedLiveDataObserver({ it -> fragment.presenter?.dismiss() }, 6))
        }
        return Unit
    }
}
