/*
 * Routes a result to the main thread through WorkerHelper. Type 0 wraps a URL in a MultiAction;
 * any other type wraps a Context and image-dialog pair in ShowImageDialogWhenResumed. The type is
 * fixed at construction, and two shared instances cover both cases.
 */
package app.callbacks3;

import kotlin.Pair;

import android.content.Context;

import app.callback4.ResultCallback;
import app.dialog4.ShowImageDialogWhenResumed;
import app.settings2.MultiAction;

import handler.WorkerHelper;

import mobi.renvitec.common.models.CommonActionModel;

public final class CommonActionHandler implements ResultCallback {

    public final int type;

    public CommonActionHandler(final int type) {
        this.type = type;
    }

    @Override
    public final void onResult(Object param) {
        // Type 0 expects a String URL. Any other type expects a Pair of Context and ImageDialog. A
        // param of the wrong type throws ClassCastException.
        switch (type) {
            case 0: {
                final String url = (String) param;
                WorkerHelper.INSTANCE.runOnMainThread(new MultiAction(url, 1));
                break;
            }
            default: {
                // The cast is unchecked because of erasure, so a Pair holding other types passes
                // here and fails later, where its elements are used.
                final Pair<Context, CommonActionModel.ImageDialog> pair = (Pair<Context, CommonActionModel.ImageDialog>) param;
                WorkerHelper.INSTANCE.runOnMainThread(new ShowImageDialogWhenResumed(pair));
                break;
            }
        }
    }

    public static final CommonActionHandler stringHandler = new CommonActionHandler(0);
    /**
     * Any nonzero type, not only 1, takes the default branch.
     */
    public static final CommonActionHandler modelHandler = new CommonActionHandler(1);
}
