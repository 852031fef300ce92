/*
 * Binds a LinearLayout root to five MTypefaceTextView children: debug info, preview, time, title
 * and word count. bind finds each child by id in that order. It builds the binding only when all
 * five exist and otherwise throws, naming the first id not found. No inflate method is given, so
 * callers supply an already inflated view.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class ItemDraftCompareBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MTypefaceTextView tvDebugInfo;

    @NonNull
    public final MTypefaceTextView tvPreview;

    @NonNull
    public final MTypefaceTextView tvTime;

    @NonNull
    public final MTypefaceTextView tvTitle;

    @NonNull
    public final MTypefaceTextView tvWordCount;

    public ItemDraftCompareBinding(@NonNull LinearLayout rootView, @NonNull MTypefaceTextView tvDebugInfo, @NonNull MTypefaceTextView tvPreview, @NonNull MTypefaceTextView tvTime, @NonNull MTypefaceTextView tvTitle, @NonNull MTypefaceTextView tvWordCount) {
        this.rootView = rootView;
        this.tvDebugInfo = tvDebugInfo;
        this.tvPreview = tvPreview;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvWordCount = tvWordCount;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Looks up every child; the first one missing is reported by its resource name. */
    @NonNull
    public static ItemDraftCompareBinding bind(@NonNull View view) {
        // The initial 0 is never used for the message, because id is set before the first lookup,
        // and every break happens after some assignment.
        int id = 0;
        missing: {
            // ViewBindings.findChildViewById searches the children of view and their descendants,
            // not view itself, so a match on the root's own id does not count.
            id = R.id.draft_compare_tv_debug_info;
            MTypefaceTextView tvDebugInfo = ViewBindings.findChildViewById(view, id);
            if (tvDebugInfo == null) {
                break missing;
            }
            id = R.id.draft_compare_tv_preview;
            MTypefaceTextView tvPreview = ViewBindings.findChildViewById(view, id);
            if (tvPreview == null) {
                break missing;
            }
            id = R.id.draft_compare_tv_time;
            MTypefaceTextView tvTime = ViewBindings.findChildViewById(view, id);
            if (tvTime == null) {
                break missing;
            }
            id = R.id.draft_compare_tv_title;
            MTypefaceTextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) {
                break missing;
            }
            id = R.id.draft_compare_tv_word_count;
            MTypefaceTextView tvWordCount = ViewBindings.findChildViewById(view, id);
            if (tvWordCount == null) {
                break missing;
            }
            // All five lookups succeeded. The cast needs the root to be a LinearLayout and throws
            // ClassCastException otherwise.
            return new ItemDraftCompareBinding((LinearLayout) view, tvDebugInfo, tvPreview, tvTime, tvTitle, tvWordCount);
        }
        // getResourceName gives the full package:type/entry form. For example, if the title view
        // is missing, the message names the draft_compare_tv_title entry.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
