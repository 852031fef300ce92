/*
 * Binds the views of a diff layout. inflate builds the view tree with no parent and hands it to
 * bind. bind looks up each required view by ID inside a labeled block and either returns a filled
 * binding or throws. Every failed lookup breaks out of the block with id still holding the failed
 * ID, and the code after the block turns that ID into a resource name for the exception. The
 * loading view is wrapped in its own nested binding.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.databinding.DialogLoadingDefaultBinding;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.textview.MTCompatButton;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.webview.SafeWebView;

import app.common.CommonUtils;

public final class ActivityContributionDiffBinding {

    public final RelativeLayout rootView;

    public final LinearLayout container;

    public final MTCompatButton leftButton;

    public final MTCompatButton rightButton;

    public final SafeWebView webView;

    /**
     * Nested binding for the included loading layout, built by DialogLoadingDefaultBinding.bind
     * from the view found under R.id.b1y.
     */
    public final DialogLoadingDefaultBinding loadingBinding;

    public final RelativeLayout contentLayout;

    public final NavBarWrapper navBar;

    public final MTypefaceTextView titleView;

    public final MTypefaceTextView subtitleView;

    public final MTypefaceTextView timeView;

    public final MTypefaceTextView statusView;

    /**
     * bottomLayout is a parameter but gets no field; bind still requires it to exist.
     */
    public ActivityContributionDiffBinding(RelativeLayout rootView,
                                           LinearLayout container,
                                           MTCompatButton leftButton,
                                           MTCompatButton rightButton,
                                           SafeWebView webView,
                                           RelativeLayout bottomLayout,
                                           DialogLoadingDefaultBinding loadingBinding,
                                           RelativeLayout contentLayout,
                                           NavBarWrapper navBar,
                                           MTypefaceTextView titleView,
                                           MTypefaceTextView subtitleView,
                                           MTypefaceTextView timeView,
                                           MTypefaceTextView statusView) {
        this.rootView = rootView;
        this.container = container;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.webView = webView;
        this.loadingBinding = loadingBinding;
        this.contentLayout = contentLayout;
        this.navBar = navBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
        this.statusView = statusView;
    }

    /**
     * Returns the same RelativeLayout that bind received.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates R.layout.activity_contribution_diff without a parent and binds it.
     */
    public static ActivityContributionDiffBinding inflate(LayoutInflater inflater) {
        // With a null parent, the layout parameters set on the root in XML are not applied; a
        // caller that adds the root to a container sets them there.
        return bind(inflater.inflate(R.layout.activity_contribution_diff, null, false));
    }

    public static ActivityContributionDiffBinding bind(View rootView) {
        // id is declared outside the block so its last value survives the break and names the
        // missing view.
        int id;
        missing: {
        id = R.id.n3;
        // Lookups run in a fixed order, so when several views are missing, only the first one in
        // that order is reported.
        LinearLayout container = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
        if (container == null) {
            break missing;
        }
        id = R.id.od;
        MTCompatButton leftButton = (MTCompatButton) CommonUtils.findChildViewById(rootView, id);
        if (leftButton == null) {
            break missing;
        }
        id = R.id.ox;
        MTCompatButton rightButton = (MTCompatButton) CommonUtils.findChildViewById(rootView, id);
        if (rightButton == null) {
            break missing;
        }
        id = R.id.yh;
        SafeWebView webView = (SafeWebView) CommonUtils.findChildViewById(rootView, id);
        if (webView == null) {
            break missing;
        }
        id = R.id.b0p;
        RelativeLayout bottomLayout = (RelativeLayout) CommonUtils.findChildViewById(rootView, id);
        if (bottomLayout == null) {
            break missing;
        }
        id = R.id.b1y;
        // The nested loading binding is built only after this null check passes.
        View loadingView = CommonUtils.findChildViewById(rootView, id);
        if (loadingView == null) {
            break missing;
        }
        DialogLoadingDefaultBinding loadingBinding = DialogLoadingDefaultBinding.bind(loadingView);
        id = R.id.b3p;
        RelativeLayout contentLayout = (RelativeLayout) CommonUtils.findChildViewById(rootView, id);
        if (contentLayout == null) {
            break missing;
        }
        id = R.id.bf8;
        NavBarWrapper navBar = (NavBarWrapper) CommonUtils.findChildViewById(rootView, id);
        if (navBar == null) {
            break missing;
        }
        id = R.id.chq;
        MTypefaceTextView titleTextView = (MTypefaceTextView) CommonUtils.findChildViewById(rootView, id);
        if (titleTextView == null) {
            break missing;
        }
        id = R.id.chr;
        MTypefaceTextView subtitleTextView = (MTypefaceTextView) CommonUtils.findChildViewById(rootView, id);
        if (subtitleTextView == null) {
            break missing;
        }
        id = R.id.chz;
        MTypefaceTextView timeTextView = (MTypefaceTextView) CommonUtils.findChildViewById(rootView, id);
        if (timeTextView == null) {
            break missing;
        }
        id = R.id.cpm;
        MTypefaceTextView statusTextView = (MTypefaceTextView) CommonUtils.findChildViewById(rootView, id);
        if (statusTextView == null) {
            break missing;
        }
        // The root is cast to RelativeLayout, so a root of another type fails with
        // ClassCastException rather than the missing-view exception.
        return new ActivityContributionDiffBinding((RelativeLayout) rootView, container, leftButton, rightButton,
                webView, bottomLayout, loadingBinding, contentLayout, navBar, titleTextView, subtitleTextView,
                timeTextView, statusTextView);
        }
        // Example: if container and both buttons are found but R.id.yh is not, the break leaves id
        // = R.id.yh, and the message ends with that ID's name in package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
