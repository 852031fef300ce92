/*
 * Holds the views of the shareable level card: a FrameLayout root, the description, subtitle and
 * tip texts, a background container, four MTSimpleDraweeView images, and the header, nickname and
 * user layout views. There is no inflate or bind, so every instance comes from the constructor
 * with views the caller has already found. FragmentTranslatorLevelCardBinding keeps one of these
 * as its shareLay field.
 */
package mobi.renvitec.community.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.view.NTUserHeaderView;

/**
 * Views of the shareable translator level card (layout_translator_level_card_share): the gradient background, level images, description, and the user's header and nickname.
 */
public final class LayoutTranslatorLevelCardShareBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView levelDescText;

    @NonNull
    public final FrameLayout bgContainer;

    @NonNull
    public final MTSimpleDraweeView bgDynamicImage;

    @NonNull
    public final MTSimpleDraweeView levelImage;

    @NonNull
    public final MTSimpleDraweeView bigImage;

    @NonNull
    public final TextView subTitleText;

    @NonNull
    public final MTypefaceTextView nicknameText;

    @NonNull
    public final NTUserHeaderView headerView;

    @NonNull
    public final LinearLayout userLayout;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final MTSimpleDraweeView bgImage;

    /**
     * Several arguments share a type (four MTSimpleDraweeView, three TextView), so swapped
     * arguments compile unnoticed; pass them in field order.
     */
    public LayoutTranslatorLevelCardShareBinding(@NonNull FrameLayout rootView,
            @NonNull TextView levelDescText,
            @NonNull FrameLayout bgContainer,
            @NonNull MTSimpleDraweeView bgDynamicImage,
            @NonNull MTSimpleDraweeView levelImage,
            @NonNull MTSimpleDraweeView bigImage,
            @NonNull TextView subTitleText,
            @NonNull MTypefaceTextView nicknameText,
            @NonNull NTUserHeaderView headerView,
            @NonNull LinearLayout userLayout,
            @NonNull TextView tipText,
            @NonNull MTSimpleDraweeView bgImage) {
        this.rootView = rootView;
        this.levelDescText = levelDescText;
        this.bgContainer = bgContainer;
        this.bgDynamicImage = bgDynamicImage;
        this.levelImage = levelImage;
        this.bigImage = bigImage;
        this.subTitleText = subTitleText;
        this.nicknameText = nicknameText;
        this.headerView = headerView;
        this.userLayout = userLayout;
        this.tipText = tipText;
        this.bgImage = bgImage;
    }

    /**
     * Returns the card's top FrameLayout, satisfying ViewBinding so the card can be used wherever
     * a binding root is expected.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
