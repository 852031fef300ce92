/*
 * Relays EventBus block notifications to optional callbacks. A BlockEvent of type 2 goes to the
 * post callback, type 1 goes to the comment callback, and a UserBlockEvent's uid goes to the
 * contributor callback. registerWithLifecycle registers one private subscriber only when the
 * context is a LifecycleOwner, and removes it on ON_DESTROY.
 */
package mobi.renvitec.module.base.block

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import event.BlockEvent
import event.UserBlockEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BlockedEventBusManager(
    private val onCommentBlocked: ((commentId: Int) -> Unit)? = null,
    private val onPostBlocked: ((postId: Int) -> Unit)? = null,
    private val onContributorBlocked: ((uid: Long) -> Unit)? = null) {

    private val tag = "PostBlockedEventBusManager"

    private val eventSubscriber = object {
        @Subscribe
        fun onCommentBlock(event: BlockEvent) {
            if (event.type == 2) {
                onPostBlocked?.invoke(event.id)
            }
            if (event.type == 1) {
                onCommentBlocked?.invoke(event.id)
            }
        }

        @Subscribe
        fun onUserBlock(event: UserBlockEvent) {
            onContributorBlocked?.invoke(event.uid)
        }
    }

    fun registerWithLifecycle(context: Context?) {
        (context as? LifecycleOwner)?.apply {

            // The registration check keeps a second call from registering twice, which EventBus
            // rejects, and from adding a second lifecycle observer. A context that is not a
            // LifecycleOwner registers nothing, so the callbacks never fire.
            if (!EventBus.getDefault().isRegistered(eventSubscriber)) {
                EventBus.getDefault().register(eventSubscriber)
                this.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            if (EventBus.getDefault().isRegistered(eventSubscriber)) {
                                EventBus.getDefault().unregister(eventSubscriber)
                            }
                        }
                    }
                })
            }
        }
    }
}
