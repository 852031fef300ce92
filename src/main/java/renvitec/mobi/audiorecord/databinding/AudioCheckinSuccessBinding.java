/*
 * Wraps a check-in success view tree so callers reach its button, two text views, thumbnail and
 * list through typed fields instead of repeated lookups. bind casts the given root and finds each
 * child by id, then passes them to the constructor, which keeps five of them. findViewById returns
 * null for an id not found in the tree, and that null passes through the cast into the field. A
 * view of another type fails its cast with ClassCastException.
 */
package renvitec.mobi.audiorecord.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.layout.ThemeConstraintLayout;
import mobi.renvitec.widget.textview.MTCompatButton;
import mobi.renvitec.widget.textview.ThemeTextView;

public final class AudioCheckinSuccessBinding {
    @NonNull
    public final MTCompatButton checkinButton;
    @NonNull
    public final ThemeTextView successText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ThemeTextView rewardText;
    @NonNull
    public final MTSimpleDraweeView thumbnail;

    /**
     * Views bind by argument position: the first ThemeTextView becomes successText and the second
     * becomes rewardText. The root and the inner layout are accepted but not stored.
     */
    public AudioCheckinSuccessBinding(@NonNull ThemeConstraintLayout rootView, @NonNull ThemeConstraintLayout layout, @NonNull MTCompatButton button, @NonNull ThemeTextView textView, @NonNull MTSimpleDraweeView simpleDraweeView, @NonNull RecyclerView recyclerView, @NonNull ThemeTextView textView2) {
        this.checkinButton = button;
        this.successText = textView;
        this.recyclerView = recyclerView;
        this.rewardText = textView2;
        this.thumbnail = simpleDraweeView;
    }

    @NonNull
    public static AudioCheckinSuccessBinding bind(@NonNull View rootView) {
        return new AudioCheckinSuccessBinding(
                (ThemeConstraintLayout) rootView,
                (ThemeConstraintLayout) rootView.findViewById(R.id.checkin_layout),
                (MTCompatButton) rootView.findViewById(R.id.checkin_button),
                (ThemeTextView) rootView.findViewById(R.id.success_text),
                (MTSimpleDraweeView) rootView.findViewById(R.id.thumbnail),
                (RecyclerView) rootView.findViewById(R.id.recycler_view),
                (ThemeTextView) rootView.findViewById(R.id.reward_text));
    }
}
