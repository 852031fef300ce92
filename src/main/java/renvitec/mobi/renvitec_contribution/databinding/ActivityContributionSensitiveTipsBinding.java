package renvitec.mobi.renvitec_contribution.databinding;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import mobi.renvitec.widget.layout.TagFlowLayout;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.textview.MTCompatButton;
import mobi.renvitec.widget.textview.ThemeTextView;

/**
 * Final references to one inflated layout. Only the root, the submit button, the input field and
 * the tag layout are exposed.
 */
public final class ActivityContributionSensitiveTipsBinding {

    public final ConstraintLayout rootView;

    public final MTCompatButton submitButton;

    public final AppCompatEditText inputEditText;

    public final TagFlowLayout tagLayout;

    /**
     * Arguments are positional. The root, button, input and tag layout must be passed in that
     * order, and the fields are never reassigned.
     */
    public ActivityContributionSensitiveTipsBinding(ConstraintLayout rootView,
                                                    NavBarWrapper navBar,
                                                    MTCompatButton submitButton,
                                                    AppCompatEditText inputEditText,
                                                    TagFlowLayout tagLayout,
                                                    ThemeTextView hintTextView) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.inputEditText = inputEditText;
        this.tagLayout = tagLayout;
    }

}
