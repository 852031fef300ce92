package mobi.renvitec.module.renvitec_comic_reader.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import mobi.renvitec.widget.layout.TagFlowLayout;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * Binding for the work header at the top of the reader's recommendation page: title, description,
 * episode info, tags, a "go to detail" link and a close button. AltaZoTopViewHolder looks the views
 * up itself and passes them in this order.
 */
public final class LayoutAltaZoTopBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TagFlowLayout tagLayout;
    @NonNull
    public final MTypefaceTextView tvCLose;
    @NonNull
    public final MTypefaceTextView tvDescription;
    @NonNull
    public final MTypefaceTextView tvEpisodeInfo;
    @NonNull
    public final MTypefaceTextView tvGoDetail;
    @NonNull
    public final MTypefaceTextView tvTitle;

    public LayoutAltaZoTopBinding(@NonNull LinearLayout rootView, @NonNull TagFlowLayout tagLayout,
            @NonNull MTypefaceTextView tvCLose, @NonNull MTypefaceTextView tvDescription,
            @NonNull MTypefaceTextView tvEpisodeInfo, @NonNull MTypefaceTextView tvGoDetail,
            @NonNull MTypefaceTextView tvTitle) {
        this.rootView = rootView;
        this.tagLayout = tagLayout;
        this.tvCLose = tvCLose;
        this.tvDescription = tvDescription;
        this.tvEpisodeInfo = tvEpisodeInfo;
        this.tvGoDetail = tvGoDetail;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
