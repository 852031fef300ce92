/*
 * Lifecycle observer that runs one cleanup when its owner is destroyed, choosing the action by
 * kind. Kind 0 treats target as a FollowMessageViewHolder and unregisters it from the default
 * EventBus if it is registered. Any other kind treats target as a TaskController and destroys it.
 * Events other than ON_DESTROY are ignored.
 */
package app.feed2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import org.greenrobot.eventbus.EventBus;
import app.popup.TaskController;

public final class DestroyObserver implements LifecycleEventObserver {
    public final Object target;
    public final int kind;

    public DestroyObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // target must match kind, or the cast throws ClassCastException.
        switch (kind) {
            case 0: {
                // 页面销毁时取消事件订阅
                FollowMessageViewHolder holder = (FollowMessageViewHolder) target;
                if (event == Lifecycle.Event.ON_DESTROY && EventBus.getDefault().isRegistered(holder)) {
                    EventBus.getDefault().unregister(holder);
                }
                return;
            }
            default: {
                TaskController taskController = (TaskController) target;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    taskController.destroy();
                }
                return;
            }
        }
    }
}
