package app.feed.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.message.MineMessagePlayController;

public final class ControllerLifecycleObserver implements LifecycleEventObserver {
    public final MineMessageHolder owner;

    public ControllerLifecycleObserver(MineMessageHolder mineMessageHolder) {
        this.owner = mineMessageHolder;
    }

    /**
     * Acts only on ON_DESTROY, and calls n only when f reports the holder, so that n is not called for a
     * holder f does not report. The play controller is stopped after that in either case.
     */
    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        MineMessageHolder mineMessageHolder = this.owner;
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(mineMessageHolder)) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(mineMessageHolder);
            }
            MineMessagePlayController mineMessagePlayController = mineMessageHolder.controller;
            mineMessagePlayController.stop();
        }
    }
}
