/*
 * Click listener whose kind, fixed at construction, picks one action: 0 posts a new
 * ContributionEvent on the default EventBus, 1 hands the clicked view to
 * RecordToggleView.notifyRecording, 2 opens a route through Router from source 3 with the view's
 * context, and any other kind does nothing. The shared instances hold no mutable state, so one can
 * serve many views.
 */
package app.contribution6;

import android.view.View;

import app.event.ContributionEvent;
import app.nav.Router;
import mobi.renvitec.community.audio.common.RecordToggleView;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;

    public static final ActionClickListener tabInstance = new ActionClickListener(0);
    public static final ActionClickListener recordInstance = new ActionClickListener(1);
    public static final ActionClickListener channelInstance = new ActionClickListener(2);
    /**
     * Kind 3 lands in the default branch, so views using this instance ignore clicks.
     */
    public static final ActionClickListener defaultInstance = new ActionClickListener(3);

    public ActionClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                org.greenrobot.eventbus.EventBus.getDefault().post(new ContributionEvent());
                return;
            case 1:
                RecordToggleView.notifyRecording(view);
                return;
            case 2:
                int sourcePage = 3;
                Router.openFromSource(view.getContext(), sourcePage);
                return;
            default:
                return;
        }
    }
}
