/*
 * Shared click listeners selected by an integer mode. onClick switches on the mode fixed at
 * construction, and only mode 0 acts on the view, by forwarding it to
 * RecordToggleView.notifyCountingDownStart. Modes 1 and 2, and every other value, each read one
 * static value from another class and return without touching the view.
 */
package app.audio.effect;

import android.view.View;

import app.home2.AuthorWorkHolder;
import app.comment.cache.CommentInputFragment;
import audio.detail.PostDetailFragment;

import mobi.renvitec.community.audio.common.RecordToggleView;

/**
 * Click listener with four modes.
 *
 * RECORD_HIDE: {@link RecordToggleView#notifyCountingDownStart(View)}.
 * THEME_SWITCH, LANGUAGE_PICK, POINTS_LOOKUP: only read a static field of
 * {@link PostDetailFragment}, {@link CommentInputFragment} and
 * {@link AuthorWorkHolder} respectively.
 */
public final class MultiClickListener implements View.OnClickListener {

    /** {@link RecordToggleView#notifyCountingDownStart(View)}. */
    public static final MultiClickListener RECORD_HIDE = new MultiClickListener(0);

    public static final MultiClickListener THEME_SWITCH = new MultiClickListener(1);

    public static final MultiClickListener LANGUAGE_PICK = new MultiClickListener(2);

    public static final MultiClickListener POINTS_LOOKUP = new MultiClickListener(3);

    public final int mode;

    /**
     * The constructor accepts any int. A mode other than 0, 1 or 2, including a negative one,
     * falls to the default branch and behaves like POINTS_LOOKUP.
     */
    public MultiClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 -> {
                RecordToggleView.notifyCountingDownStart(view);
            }
            case 1 -> {
                kotlin.Lazy<Boolean> flag = PostDetailFragment.Companion.getCanMakeSimilar();
            }
            case 2 -> {
                int defaultValue = CommentInputFragment.DEFAULT_VALUE;
            }
            default -> {
                int viewType = AuthorWorkHolder.VIEW_TYPE;
            }
        }
    }
}
