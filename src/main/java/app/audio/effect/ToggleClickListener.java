/*
 * Two shared click listeners chosen by mode. Mode 0 forwards the view to
 * RecordToggleView.notifyNotRecording. Any other mode shows an AuthorsWordsDialogFragment and then
 * announces it with a BeldaVikEditEvent on the default EventBus. The dialog path needs the view's
 * context to be a FragmentActivity.
 */
package app.audio.effect;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.comments.adapter.AuthorViewHolder;
import app.contribution.role.AuthorsWordsDialogFragment;

import mobi.renvitec.community.audio.common.RecordToggleView;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;

/**
 * Click listener with two modes.
 *
 * RECORD_TOGGLE: {@link RecordToggleView#notifyNotRecording(View)}.
 * CONTRIBUTION_DIALOG: shows {@link AuthorsWordsDialogFragment} and posts
 *                      {@code BeldaVikEditActivity.BeldaVikEditEvent}.
 */
public final class ToggleClickListener implements View.OnClickListener {

    /** {@link RecordToggleView#notifyNotRecording(View)}. */
    public static final ToggleClickListener RECORD_TOGGLE = new ToggleClickListener(0);

    /** Shows the authors' words dialog. */
    public static final ToggleClickListener CONTRIBUTION_DIALOG = new ToggleClickListener(1);

    public final int mode;

    public ToggleClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                RecordToggleView.notifyNotRecording(view);
                break;
            }
            default: {
                int initMarker = AuthorViewHolder.defaultValue;
                Context context = view.getContext();

                // A context that is not itself a FragmentActivity, such as a ContextWrapper around
                // one, yields null here, and the click then does nothing at all.
                FragmentActivity activity = (context instanceof FragmentActivity) ?
                        (FragmentActivity) context : null;

                if (activity != null) {
                    FragmentManager fm = activity.getSupportFragmentManager();
                    if (fm != null) {
                        AuthorsWordsDialogFragment dialog = new AuthorsWordsDialogFragment();
                        dialog.show(fm, "");
                        // The event is posted only after show is called and only when a fragment
                        // manager was found, so subscribers never get it for a click that showed
                        // no dialog.
                        org.greenrobot.eventbus.EventBus.getDefault().post(
                                new BeldaVikEditActivity.BeldaVikEditEvent());
                    }
                }
                break;
            }
        }
    }
}
