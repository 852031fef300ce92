/*
 * Binds the author info panel of the gift dialog. It covers a click area, the author's header and
 * name, a fans text, three top-fan headers, a reward label and count, and ticket, recommend and
 * tips texts. inflate produces the tree, and bind resolves all twelve child ids in declaration
 * order. bind returns a binding only when every one is found; otherwise it throws with the name of
 * the first missing id. Callers fill the panel through the public final fields; the binding holds
 * no other state.
 */
package mobi.renvitec.module.basereader.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import android.widget.LinearLayout;
import android.widget.TextView;
import mobi.renvitec.widget.view.NTUserHeaderView;
/**
 * Binding of R.layout.layout_content_info_in_gift_dialog_v2. Every field is non-null: bind throws when a view is missing.
 */
public final class LayoutContentInfoInGiftDialogV2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Its id is looked up first, so if it is absent the exception names click_area even when other
     * views are missing too.
     */
    @NonNull
    public final LinearLayout clickArea;
    @NonNull
    public final NTUserHeaderView authorHeader;
    @NonNull
    public final TextView authorName;
    @NonNull
    public final TextView fansText;
    /**
     * The three top-fan headers are separate fields rather than a collection, so code that fills
     * them in turn must address each field by name.
     */
    @NonNull
    public final NTUserHeaderView topFanHeader1;
    @NonNull
    public final NTUserHeaderView topFanHeader2;
    @NonNull
    public final NTUserHeaderView topFanHeader3;
    @NonNull
    public final TextView tvRewardLabel;
    @NonNull
    public final TextView tvRewardCount;
    @NonNull
    public final TextView ticketCountView;
    @NonNull
    public final TextView recommendCountView;

    /**
     * Last view checked by bind, so a missing tips view is reported only when all eleven lookups
     * before it succeeded.
     */
    @NonNull
    public final TextView authorTipsView;

    /**
     * Only assigns references; nothing here checks for null. The non-null promise of the fields
     * therefore holds only for instances made by bind.
     */
    public LayoutContentInfoInGiftDialogV2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout clickArea, @NonNull NTUserHeaderView authorHeader, @NonNull TextView authorName, @NonNull TextView fansText, @NonNull NTUserHeaderView topFanHeader1, @NonNull NTUserHeaderView topFanHeader2, @NonNull NTUserHeaderView topFanHeader3, @NonNull TextView tvRewardLabel, @NonNull TextView tvRewardCount, @NonNull TextView ticketCountView, @NonNull TextView recommendCountView, @NonNull TextView authorTipsView) {
        this.rootView = rootView;
        this.clickArea = clickArea;
        this.authorHeader = authorHeader;
        this.authorName = authorName;
        this.fansText = fansText;
        this.topFanHeader1 = topFanHeader1;
        this.topFanHeader2 = topFanHeader2;
        this.topFanHeader3 = topFanHeader3;
        this.tvRewardLabel = tvRewardLabel;
        this.tvRewardCount = tvRewardCount;
        this.ticketCountView = ticketCountView;
        this.recommendCountView = recommendCountView;
        this.authorTipsView = authorTipsView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutContentInfoInGiftDialogV2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout attributes are not applied until the caller adds
        // the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutContentInfoInGiftDialogV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached whatever attachToParent says, so root is the layout's LinearLayout
        // that bind casts, not the parent.
        View root = inflater.inflate(R.layout.layout_content_info_in_gift_dialog_v2, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutContentInfoInGiftDialogV2Binding bind(@NonNull View rootView) {
        // Overwritten before any break, so the exception never reports the 0.
        int id = 0;
        missingId: {
            id = R.id.click_area;
            LinearLayout clickArea = ViewBindings.findChildViewById(rootView, id);
            if (clickArea == null) {
                break missingId;
            }
            id = R.id.author_header;
            NTUserHeaderView authorHeader = ViewBindings.findChildViewById(rootView, id);
            if (authorHeader == null) {
                break missingId;
            }
            id = R.id.author_name;
            TextView authorName = ViewBindings.findChildViewById(rootView, id);
            if (authorName == null) {
                break missingId;
            }
            id = R.id.fans_text;
            TextView fansText = ViewBindings.findChildViewById(rootView, id);
            if (fansText == null) {
                break missingId;
            }
            // The three header lookups run in order. If only the second and third are missing, the
            // message names top_fan_header2.
            id = R.id.top_fan_header1;
            NTUserHeaderView topFanHeader1 = ViewBindings.findChildViewById(rootView, id);
            if (topFanHeader1 == null) {
                break missingId;
            }
            id = R.id.top_fan_header2;
            NTUserHeaderView topFanHeader2 = ViewBindings.findChildViewById(rootView, id);
            if (topFanHeader2 == null) {
                break missingId;
            }
            id = R.id.top_fan_header3;
            NTUserHeaderView topFanHeader3 = ViewBindings.findChildViewById(rootView, id);
            if (topFanHeader3 == null) {
                break missingId;
            }
            id = R.id.tv_reward_label;
            TextView tvRewardLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardLabel == null) {
                break missingId;
            }
            id = R.id.tv_reward_count;
            TextView tvRewardCount = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardCount == null) {
                break missingId;
            }
            id = R.id.ticket_count_view;
            TextView ticketCountView = ViewBindings.findChildViewById(rootView, id);
            if (ticketCountView == null) {
                break missingId;
            }
            id = R.id.recommend_count_view;
            TextView recommendCountView = ViewBindings.findChildViewById(rootView, id);
            if (recommendCountView == null) {
                break missingId;
            }
            id = R.id.author_tips_view;
            TextView authorTipsView = ViewBindings.findChildViewById(rootView, id);
            if (authorTipsView == null) {
                break missingId;
            }
            // Argument order must match the constructor's parameter order. Several parameters
            // share the type TextView or NTUserHeaderView, so swapping two of them would still
            // compile but bind the wrong view to a field.
            return new LayoutContentInfoInGiftDialogV2Binding((LinearLayout) rootView, clickArea, authorHeader, authorName, fansText, topFanHeader1, topFanHeader2, topFanHeader3, tvRewardLabel, tvRewardCount, ticketCountView, recommendCountView, authorTipsView);
        }
        // getResourceName turns the failing id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
