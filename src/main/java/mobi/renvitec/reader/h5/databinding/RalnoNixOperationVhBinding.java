/*
 * Gives field access to a toolbar, a footer and six more views of one inflated tree: title and
 * action texts, the previous, next and episode-list areas, and a back text. Creation runs inflate,
 * then bind, then the constructor. bind checks the eight ids in a fixed order and throws for the
 * first one it cannot find, so every instance built by bind has all its fields set. Nothing
 * changes afterwards.
 */
package mobi.renvitec.reader.h5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import android.widget.FrameLayout;

/**
 * Binding of R.layout.xm. Every field is non-null: bind throws when a view is missing.
 */
public final class RalnoNixOperationVhBinding implements ViewBinding {
    /**
     * The tree's root. It is a FrameLayout like toolbarLayout and footerLayout, but it comes from
     * bind's argument rather than being found by id.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout toolbarLayout;
    @NonNull
    public final FrameLayout footerLayout;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView actionTextView;

    @NonNull
    public final LinearLayout layoutPreEpisode;

    @NonNull
    public final LinearLayout layoutNextEpisode;

    @NonNull
    public final LinearLayout layoutEpisodes;

    @NonNull
    public final TextView readerBackTextView;

    /**
     * Plain assignment in parameter order; the order matches bind's lookups.
     */
    public RalnoNixOperationVhBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout toolbarLayout, @NonNull FrameLayout footerLayout, @NonNull TextView titleTextView, @NonNull TextView actionTextView, @NonNull LinearLayout layoutPreEpisode, @NonNull LinearLayout layoutNextEpisode, @NonNull LinearLayout layoutEpisodes, @NonNull TextView readerBackTextView) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.footerLayout = footerLayout;
        this.titleTextView = titleTextView;
        this.actionTextView = actionTextView;
        this.layoutPreEpisode = layoutPreEpisode;
        this.layoutNextEpisode = layoutNextEpisode;
        this.layoutEpisodes = layoutEpisodes;
        this.readerBackTextView = readerBackTextView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RalnoNixOperationVhBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RalnoNixOperationVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.xm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RalnoNixOperationVhBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so the message after the block can name the failing id.
        int id = 0;
        missingId: {
            // A view found here may sit at any depth under rootView; the root itself is not
            // searched.
            id = R.id.toolbar_layout;
            FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            id = R.id.footer_layout;
            FrameLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }
            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }
            id = R.id.action_text_view;
            TextView actionTextView = ViewBindings.findChildViewById(rootView, id);
            if (actionTextView == null) {
                break missingId;
            }
            id = R.id.layout_pre_episode;
            LinearLayout layoutPreEpisode = ViewBindings.findChildViewById(rootView, id);
            if (layoutPreEpisode == null) {
                break missingId;
            }
            id = R.id.layout_next_episode;
            LinearLayout layoutNextEpisode = ViewBindings.findChildViewById(rootView, id);
            if (layoutNextEpisode == null) {
                break missingId;
            }
            id = R.id.layout_episodes;
            LinearLayout layoutEpisodes = ViewBindings.findChildViewById(rootView, id);
            if (layoutEpisodes == null) {
                break missingId;
            }
            id = R.id.reader_back_text_view;
            TextView readerBackTextView = ViewBindings.findChildViewById(rootView, id);
            if (readerBackTextView == null) {
                break missingId;
            }
            // Throws ClassCastException instead of the missing-view exception when the root is not
            // a FrameLayout.
            return new RalnoNixOperationVhBinding((FrameLayout) rootView, toolbarLayout, footerLayout, titleTextView, actionTextView, layoutPreEpisode, layoutNextEpisode, layoutEpisodes, readerBackTextView);
        }
        // Example: if footer_layout is absent, toolbar_layout is still found. The break leaves id
        // at R.id.footer_layout, and the exception message ends with its name in
        // package:id/footer_layout form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
