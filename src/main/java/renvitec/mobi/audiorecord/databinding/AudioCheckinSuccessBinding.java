package renvitec.mobi.audiorecord.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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

    /**
     * Views bind by argument position: the first ThemeTextView becomes successText and the second
     * becomes rewardText. The root, the inner layout and the drawee view are accepted but not
     * stored.
     */
    public AudioCheckinSuccessBinding(@NonNull ThemeConstraintLayout rootView, @NonNull ThemeConstraintLayout layout, @NonNull MTCompatButton button, @NonNull ThemeTextView textView, @NonNull MTSimpleDraweeView simpleDraweeView, @NonNull RecyclerView recyclerView, @NonNull ThemeTextView textView2) {
        this.checkinButton = button;
        this.successText = textView;
        this.recyclerView = recyclerView;
        this.rewardText = textView2;
    }
}
