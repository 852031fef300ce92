/*
 * Binds a sensitive-tips layout. inflate builds the tree with no parent and passes it to bind,
 * which requires five children and throws naming the first one missing in lookup order. The
 * binding keeps the root, the submit button, the input field and the tag layout. navBar and
 * hintTextView must exist but are only passed through the constructor. There is no getRoot method,
 * so the root is read from the public field.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.layout.TagFlowLayout;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.textview.MTCompatButton;
import mobi.renvitec.widget.textview.ThemeTextView;

public final class ActivityContributionSensitiveTipsBinding {

    /**
     * Cast from the view given to bind; this field is the only way to reach the layout's top view
     * from this binding.
     */
    public final ConstraintLayout rootView;

    public final MTCompatButton submitButton;

    public final AppCompatEditText inputEditText;

    public final TagFlowLayout tagLayout;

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

    public static ActivityContributionSensitiveTipsBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_contribution_sensitive_tips, null, false));
    }

    /** Looks up every view; the first one missing is reported by its resource name. */
    public static ActivityContributionSensitiveTipsBinding bind(View rootView) {
        int id;
        missing: {
            // The nav bar is checked first, so a layout missing it reports that ID even if later
            // views are missing too.
            id = R.id.sensitive_tips_nav_bar;
            NavBarWrapper navBar = ViewBindings.findChildViewById(rootView, id);
            if (navBar == null) {
                break missing;
            }
            id = R.id.sensitive_tips_submit;
            MTCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missing;
            }
            id = R.id.sensitive_tips_input;
            AppCompatEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
            if (inputEditText == null) {
                break missing;
            }
            id = R.id.sensitive_tips_tag_layout;
            TagFlowLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagLayout == null) {
                break missing;
            }
            id = R.id.sensitive_tips_hint;
            ThemeTextView hintTextView = ViewBindings.findChildViewById(rootView, id);
            if (hintTextView == null) {
                break missing;
            }
            // A root that is not a ConstraintLayout fails here with ClassCastException, after all
            // five lookups have succeeded.
            return new ActivityContributionSensitiveTipsBinding((ConstraintLayout) rootView, navBar,
                    submitButton, inputEditText, tagLayout, hintTextView);
        }
        // Example: if only R.id.sensitive_tips_hint is missing, the first four checks pass, id
        // ends as that ID, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
