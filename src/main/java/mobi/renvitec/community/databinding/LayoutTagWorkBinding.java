/*
 * Holds a LinearLayout root with two LinearLayouts, two TextViews and an MTypefaceTextView icon.
 * The class implements no ViewBinding and has no inflate or bind, so an instance comes only from
 * its constructor, with views the caller has already found.
 */
package mobi.renvitec.community.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class LayoutTagWorkBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout addTagButton;

    @NonNull
    public final LinearLayout addWork;

    @NonNull
    public final TextView tagWorkText;

    @NonNull
    public final TextView tagWorkSubText;

    @NonNull
    public final MTypefaceTextView tagWorkIcon;

    public LayoutTagWorkBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addTagButton, @NonNull LinearLayout addWork, @NonNull TextView tagWorkText, @NonNull TextView tagWorkSubText, @NonNull MTypefaceTextView tagWorkIcon) {
        this.rootView = rootView;
        this.addTagButton = addTagButton;
        this.addWork = addWork;
        this.tagWorkText = tagWorkText;
        this.tagWorkSubText = tagWorkSubText;
        this.tagWorkIcon = tagWorkIcon;
    }

    /**
     * Not an override, because the class implements no interface; it only matches the accessor
     * that ViewBinding classes expose.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
