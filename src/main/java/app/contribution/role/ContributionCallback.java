/*
 * Holds the edit activity and a showFull flag for a content-select callback; it declares no
 * methods, so it only carries these two values.
 */
package app.contribution.role;

import contentselect.ContentSelectHelper;

import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;

public final class ContributionCallback implements ContentSelectHelper.Callback {
    public final BeldaVikEditActivity activity;
    public final boolean showFull;

    public ContributionCallback(BeldaVikEditActivity activity, boolean showFull) {
        this.activity = activity;
        this.showFull = showFull;
    }
}
