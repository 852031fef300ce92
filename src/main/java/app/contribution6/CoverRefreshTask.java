/*
 * Runs one of two small actions, chosen by an integer mode fixed at construction, as a Kotlin
 * zero-argument function. Mode 0 decides whether the fragment's cover tips view is shown and which
 * tip it shows. Any other mode shows a loading dialog through SafeExecutor. The two untyped
 * constructor arguments are cast differently in each branch.
 */
package app.contribution6;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import api.writing.WorkDetailResult;
import app.click3.ClickDispatcher;
import app.util2.SafeExecutor;

public final class CoverRefreshTask implements kotlin.jvm.functions.Function0 {
    /**
     * The mode picks the branch in invoke, and first and second must have the types that branch
     * casts them to, or invoke throws ClassCastException.
     */
    public final int mode;
    public final Object first;
    public final Object second;

    public CoverRefreshTask(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ContributionEditFragment contributionEditFragment = (ContributionEditFragment) this.first;
                List list = (List) this.second;

                // The tips view is hidden when a cover URL is already set, when there is no tip
                // list, or when the view model reports editing. It is shown only for a new
                // contribution with no cover.
                if (!app.util2.StringUtils2.isEmpty(contributionEditFragment.coverUrl)) {
                    contributionEditFragment.tipsView.setVisibility(8);
                } else if (list == null) {
                    contributionEditFragment.tipsView.setVisibility(8);
                } else if (!contributionEditFragment.contributionViewModel.isEditing()) {
                    // Only the first tip keyed "content_cover" sets the text and click handler. If
                    // none matches, the view is still made visible with whatever text and listener
                    // it already had.
                    Iterator it = list.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            WorkDetailResult.Tip tip = (WorkDetailResult.Tip) it.next();
                            if (tip.key.equals("content_cover")) {
                                contributionEditFragment.tipsView.setClickableText(tip.clickableTitle);
                                contributionEditFragment.tipsView.setOnClickListener(
                                        new ClickDispatcher(tip, 6));
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    contributionEditFragment.tipsView.setVisibility(0);
                } else {
                    contributionEditFragment.tipsView.setVisibility(8);
                }
                return null;
            // Any mode other than 0: first is a name that becomes the SafeExecutor tag with
            // ".show" appended, so "upload" gives "upload.show", and second is the context for the
            // dialog.
            default:
                String str = (String) this.first;
                final Context context = (Context) this.second;
                SafeExecutor.execute(str + ".show", () -> {
                    // Shows the loading dialog that the ".hide" step of AudioRecordLauncher.logTrace dismisses.
                    app.dialog2.LoadingDialog.show(context);
                    return kotlin.Unit.INSTANCE;
                });
                return null;
        }
    }
}
