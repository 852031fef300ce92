/*
 * Holds the views of a second share confirm layout. The root is a FrameLayout, and the fields are
 * a LinearLayout named addTopicTag, a topic TextView, a MentionUserEditText, an MTSimpleDraweeView
 * cover and four ThemeTextView fields. There is no inflate or bind here, so whoever creates it
 * must find the views and pass them to the constructor, and nothing in this class checks them.
 */
package mobi.renvitec.share.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.edittext.MentionUserEditText;
import mobi.renvitec.widget.textview.ThemeTextView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class DialogShareConfirmV2Binding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout addTopicTag;

    @NonNull
    public final TextView topicText;

    @NonNull
    public final MentionUserEditText editText;

    @NonNull
    public final MTSimpleDraweeView coverImage;

    @NonNull
    public final ThemeTextView cancelButton;

    @NonNull
    public final ThemeTextView confirmButton;

    @NonNull
    public final ThemeTextView subtitleText;

    @NonNull
    public final ThemeTextView titleText;

    public DialogShareConfirmV2Binding(@NonNull FrameLayout rootView, @NonNull LinearLayout addTopicTag, @NonNull TextView topicText, @NonNull MentionUserEditText editText, @NonNull MTSimpleDraweeView coverImage, @NonNull ThemeTextView cancelButton, @NonNull ThemeTextView confirmButton, @NonNull ThemeTextView subtitleText, @NonNull ThemeTextView titleText) {
        this.rootView = rootView;
        this.addTopicTag = addTopicTag;
        this.topicText = topicText;
        this.editText = editText;
        this.coverImage = coverImage;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
