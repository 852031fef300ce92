/*
 * PageCallback whose response handler does nothing. Only the second constructor argument reaches
 * the superclass, and the first is not kept.
 */
package app.contribution6;

import java.util.Map;

import app.page.callback.PageCallback;

public class ContributionPageCallback extends PageCallback {
    public ContributionPageCallback(final ContributionEditFragment outer, final ContributionEditFragment pageFragment) {
        super(pageFragment);
    }

    @Override
    public void handleResponse(final Object options, final int always, final Map map) {
    }
}
